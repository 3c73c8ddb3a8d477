/*
 * Builds a start or stop result for the app that launched this activity. Stop returns a DISCONNECT
 * bundle at once. Start loads the DNS server list as JSON, from settings if cached or else from
 * the bundled asset, parses it and shows a picker dialog. The picked row index is mapped back into
 * dnsServers, which getDnsServerNames fills, so the dialog must be built before any pick is
 * handled. Each result is set as RESULT_OK with a bundle and a blurb, and then the activity
 * finishes.
 */
package com.galbedex.dnschanger.tasker;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.galbedex.dnschanger.DNSChangerApp;
import com.galbedex.dnschanger.R;

import app.settings.AppConfig;
import app.settings.model.DnsResult;
import app.settings.model.DnsServerList;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class TaskerActivity extends AppCompatActivity implements DialogInterface.OnClickListener {

    /**
     * Filled by getDnsServerNames in the same order as the dialog items; onClick indexes into it,
     * so it stays null until the dialog is first built.
     */
    public List<DnsResult> dnsServers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasker);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Button btTaskerStartAction = findViewById(R.id.btTaskerStartAction);
        Button btTaskerStopAction = findViewById(R.id.btTaskerStopAction);

        btTaskerStopAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskerActivity.onStopClicked(TaskerActivity.this);
            }
        });

        btTaskerStartAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskerActivity.onStartClicked(TaskerActivity.this);
            }
        });
    }

    public static void onStartClicked(TaskerActivity activity) {
       activity.showDnsServerDialog();
    }

    public static void onStopClicked(TaskerActivity activity) {
        activity.sendDisconnectResult();
    }

    /**
     * The bundle carries only ACTION, and finish() returns the result to the caller right away.
     */
    public final void sendDisconnectResult() {
        Intent returnIntent = new Intent();
        Bundle resultBundle = new Bundle();
        resultBundle.putString("ACTION", "DISCONNECT");
        returnIntent.putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", resultBundle);
        returnIntent.putExtra("com.twofortyfouram.locale.intent.extra.BLURB", "DISCONNECT_DNS");
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Parses the JSON into a DnsServerList and copies each server's name into an array of the same
     * length, so three servers give names at indexes 0 to 2.
     */
    public final CharSequence[] getDnsServerNames() {
        String dnsServersJson = loadDnsServersJson();
        DnsServerList dns = DNSChangerApp.getSettings().getGson().fromJson(dnsServersJson,
                DnsServerList.class);
        dnsServers = dns.getServers();
        CharSequence[] dnsServerNames = new CharSequence[dnsServers.size()];
        int dsIndex = 0;
        for (DnsResult dnsServer : dnsServers) {
            dnsServerNames[dsIndex] = dnsServer.getName();
            dsIndex++;
        }
        return dnsServerNames;
    }

    /**
     * Returns the cached JSON when the init flag is set. Otherwise it reads the whole asset,
     * stores it under the list key and sets the init flag so later calls skip the asset. On
     * IOException nothing is stored and the empty string is returned.
     */
    public final String loadDnsServersJson() {
        String json = "";
        if (isDnsServersCached()) {
            json = DNSChangerApp.getSettings().getAppInfo().getString(AppConfig.dnsListJsonKey);
        } else {
            try {
                InputStream is = getAssets().open("dns_servers.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                json = new String(buffer, "UTF-8");
                DNSChangerApp.getSettings().getAppInfo().putString(AppConfig.dnsListJsonKey, json);
                DNSChangerApp.getSettings().getAppInfo().putBoolean(AppConfig.dnsListInitKey, true);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Falls back to AppConfig.dnsListInit when the flag has never been written.
     */
    public final boolean isDnsServersCached() {
        return DNSChangerApp.getSettings().getAppInfo().getBooleanOrDefault(AppConfig.dnsListInitKey, AppConfig.dnsListInit);
    }

    public final void showDnsServerDialog() {
        CharSequence[] dnsServerNames = getDnsServerNames();
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setItems(dnsServerNames, this)
                .setTitle(R.string.choose_dns_server)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();

        // The builder creates the item list view in create(), so styling goes between create() and
        // show(); setPadding takes pixels, so 16 is not scaled for screen density.
        ListView listView = dialog.getListView();
        listView.setDivider(ContextCompat.getDrawable(TaskerActivity.this, R.drawable.divider));
        listView.setDividerHeight(1);
        listView.setPadding(16, 16, 16, 16);
        dialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row's index; it lines up with dnsServers because both come from the
        // same parse.
        DnsResult dnsServer = dnsServers.get(which);
        dialog.dismiss();
        sendConnectResult(dnsServer);
    }

    /**
     * Stores the name and both DNS addresses under package-prefixed keys; the blurb adds the
     * upper-cased name, so a server named Cloud yields CONNECT_DNS_CLOUD.
     */
    public final void sendConnectResult(DnsResult dnsServer) {
        Intent returnIntent = new Intent();
        Bundle resultBundle = new Bundle();
        resultBundle.putString("ACTION", "CONNECT");
        resultBundle.putString("com.galbedex.dnschangerDNS_NAME", dnsServer.getName());
        resultBundle.putString("com.galbedex.dnschangerDNS_FIRST", dnsServer.getFirstDns());
        resultBundle.putString("com.galbedex.dnschangerDNS_SECOND", dnsServer.getSecondDns());
        returnIntent.putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", resultBundle);
        returnIntent.putExtra("com.twofortyfouram.locale.intent.extra.BLURB", "CONNECT_DNS_" + dnsServer.getName().toUpperCase());
        setResult(RESULT_OK, returnIntent);
        finish();
    }
}
