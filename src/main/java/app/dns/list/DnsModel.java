/*
 * Loads and saves the user's DNS server list as JSON in app preferences, converting between
 * DnsEntry items and the DnsServerList/DnsResult form that Gson serialises. loadItems reads the
 * stored JSON, seeding it once from the bundled asset, parses it, and publishes the entries to the
 * store's items. save goes the other way and overwrites the stored JSON. The constructor passes
 * itself to the settings' injectDnsModel, and gson, preferences and context must be set before
 * either path runs.
 */
package app.dns.list;

import android.content.Context;

import com.google.gson.Gson;
import com.galbedex.dnschanger.DNSChangerApp;

import app.main.AppPreferences;
import app.settings.AppConfig;
import app.settings.model.DnsResult;
import app.settings.model.DnsServerList;
import app.list.ItemStore;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DnsModel extends ItemStore<DnsEntry> {

    @Inject public Gson gson;
    @Inject public AppPreferences preferences;
    @Inject public Context context;

    public DnsModel() {
        DNSChangerApp.getSettings().injectDnsModel(this);
    }

    @Override
    public void loadItems() {
        DnsServerList config = parseConfig(readServersJson());
        List<DnsEntry> dnsList = toDnsList(config);
        getItems().setValue(dnsList);
    }

    public void save(List<DnsEntry> items) {
        DnsServerList config = toConfig(items);
        String json = toJson(config);
        storeJson(json);
    }

    public final DnsServerList parseConfig(String json) {
        return gson.fromJson(json, DnsServerList.class);
    }

    public DnsServerList toConfig(List<DnsEntry> items) {
        DnsServerList config = new DnsServerList();
        // A fresh server list is always created, so an empty item list is saved as an empty array
        // rather than as null.
        config.setServers(new ArrayList<DnsResult>());
        for (DnsEntry entry : items) {
            DnsResult temp = new DnsResult();
            temp.setName(entry.getName());
            temp.setFirstDns(entry.getFirstDns());
            temp.setSecondDns(entry.getSecondDns());
            config.getServers().add(temp);
        }
        return config;
    }

    // On first run the bundled server list is copied into the preferences
    public final String readServersJson() {
        String json = "";
        if (isDefaultsLoaded()) {
            json = preferences.getString(AppConfig.dnsListJsonKey);
        } else {
            try {
                InputStream is = context.getAssets().open("dns_servers.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                json = new String(buffer, "UTF-8");

                // The JSON is stored before the init flag is set, so the flag is only written once
                // the list is in preferences; if the asset read throws, neither is written and the
                // next load tries the asset again.
                storeJson(json);
                preferences.putBoolean(AppConfig.dnsListInitKey, true);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return json;
    }

    public final boolean isDefaultsLoaded() {
        // Falls back to AppConfig.dnsListInit when the flag has never been written.
        return preferences.getBooleanOrDefault(AppConfig.dnsListInitKey, AppConfig.dnsListInit);
    }

    public final void storeJson(String json) {
        preferences.putString(AppConfig.dnsListJsonKey, json);
    }

    public final List<DnsEntry> toDnsList(DnsServerList config) {
        List<DnsEntry> list = new ArrayList<>();
        // Expects the parsed JSON to have a server list; each DnsResult becomes a DnsEntry, in the
        // same order.
        for (DnsResult dnsResult : config.getServers()) {
            list.add(new DnsEntry(
                    dnsResult.getName(),
                    dnsResult.getFirstDns(),
                    dnsResult.getSecondDns()));
        }
        return list;
    }

    public final String toJson(DnsServerList config) {
        return gson.toJson(config);
    }
}
