/*
 * Handles fire-setting broadcasts whose bundle extra carries an ACTION string. CONNECT starts the
 * DNS service with the name and two DNS addresses from the bundle, and any other value stops it.
 */
package com.galbedex.dnschanger.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galbedex.dnschanger.service.StopDNSIntentService;

public final class FireReceiver extends BootReceiver {



    @Override
    public void onReceive(Context context, Intent intent) {
        // Each guard returns silently: a missing bundle, a missing ACTION or a different intent
        // action does nothing. This override also drops the parent's boot handling.
        Bundle bundle = intent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
        if(bundle == null){
            return;
        }

        String action = bundle.getString("ACTION");
        if(action == null){
            return;
        }

        if (!"com.twofortyfouram.locale.intent.action.FIRE_SETTING".equals(intent.getAction())) {
            return;
        }

        if(action.equals("CONNECT")){
            String name = bundle.getString("com.galbedex.dnschangerDNS_NAME");
            String firstDns = bundle.getString("com.galbedex.dnschangerDNS_FIRST");
            String secondDns = bundle.getString("com.galbedex.dnschangerDNS_SECOND");
            super.startCustomDns(context, name,firstDns,secondDns);

        } else {
            stopDns(context);
        }
    }

    public void stopDns(Context context){
        Intent serviceIntent = new Intent(context, StopDNSIntentService.class);
        // Unlike a start, the stop goes through startService on every API level.
        serviceIntent.putExtra("FROM_TASKER",true);
        context.startService(serviceIntent);
    }
}
