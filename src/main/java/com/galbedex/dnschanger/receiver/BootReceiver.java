/*
 * Starts the DNS service with a saved configuration when a boot broadcast arrives. The saved JSON
 * is parsed with the injected Gson into a DnsResult, which goes to the service as an intent extra.
 * startCustomDns offers the same start path for a model built from three strings.
 */
package com.galbedex.dnschanger.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.galbedex.dnschanger.DNSChangerApp;
import com.galbedex.dnschanger.service.DNSService;

import app.settings.model.DnsResult;

public class BootReceiver extends BroadcastReceiver {

    public Gson gson;

    public BootReceiver() {
        // Reads the component from the static settings, so that component must already be built
        // when any instance is constructed.
        DNSChangerApp.getSettings().injectBootReceiver(this);
    }

    public void startSavedDns(Context context) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        String dnsModel = preference.getString("dnsModel", "");
        // startBoot defaults to true, so a saved model starts unless boot start was turned off; an
        // empty model string skips the start.
        boolean startBoot = preference.getBoolean("startBoot", true);

        if (!startBoot) {
            return;
        }

        if (!dnsModel.isEmpty()) {
            startDnsService(context, gson.fromJson(dnsModel, DnsResult.class));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            startSavedDns(context);
        }
    }

    public void startDnsService(Context context, DnsResult model) {

        if (model != null) {
            Intent serviceIntent = new Intent(context, DNSService.class);
            serviceIntent.putExtra("DNSModelIntent", model);
            // From API 26 the service is started as a foreground service, which obliges it to call
            // startForeground soon after starting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(serviceIntent);
            } else {
                context.startService(serviceIntent);
            }
        }
    }

    public void startCustomDns(Context context, String name, String firstDns, String secondDns) {
        DnsResult model = new DnsResult();
        model.setName(name);
        model.setFirstDns(firstDns);
        model.setSecondDns(secondDns);
        startDnsService(context, model);
    }
}
