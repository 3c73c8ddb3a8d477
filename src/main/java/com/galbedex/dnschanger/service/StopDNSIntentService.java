/*
 * Runs stop requests on a background worker thread: when the intent carries the FROM_TASKER extra,
 * it posts a StopDnsEvent on the app's shared event bus.
 */
package com.galbedex.dnschanger.service;

import android.app.IntentService;
import android.content.Intent;

import com.galbedex.dnschanger.DNSChangerApp;

import app.settings.bus.events.StopDnsEvent;

public class StopDNSIntentService extends IntentService {

    public StopDNSIntentService() {
        super("StopDNSService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        try {
            // Only the extra's presence is checked, never its value; other intents do nothing, and
            // any exception is dropped.
            if (intent.hasExtra("FROM_TASKER"))
                DNSChangerApp.getSettings().getEventBus().post(new StopDnsEvent());
        } catch (Exception e){
            // Do nothing
        }
    }
}
