/*
 * Tests the plugin protocol. TaskerActivity, opened with the edit-setting action, returns
 * RESULT_OK with a bundle naming an action and a server, plus a blurb. FireReceiver turns a
 * fire-setting broadcast carrying such a bundle into a service start: CONNECT starts DNSService
 * with the server, and DISCONNECT starts StopDNSIntentService, which stops the running DNS
 * service. A bundle without an action, or an intent with another action, starts nothing.
 */
package com.galbedex.dnschanger.tasker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.galbedex.dnschanger.DNSChangerApp;
import com.galbedex.dnschanger.R;
import com.galbedex.dnschanger.receiver.FireReceiver;
import com.galbedex.dnschanger.service.DNSService;
import com.galbedex.dnschanger.service.StopDNSIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.settings.model.DnsResult;

@RunWith(RobolectricTestRunner.class)
public class TaskerPluginTest {

    /**
     * This extra carries the plugin's settings bundle both in the edit result and in the fire
     * broadcast.
     */
    static final String BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";
    static final String FIRE = "com.twofortyfouram.locale.intent.action.FIRE_SETTING";
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Opens the edit screen, presses a button and returns the result intent after checking
     * RESULT_OK.
     */
    Intent edit(int button) {
        TaskerActivity activity = Robolectric.buildActivity(TaskerActivity.class,
                new Intent("com.twofortyfouram.locale.intent.action.EDIT_SETTING")).setup().get();
        activity.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        // The start button opens a server list where item 1 is picked; a null view is enough
        // because the listener uses the position and id.
        if (button == R.id.btTaskerStartAction) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    void fire(Intent intent, Bundle bundle) {
        // Delivery happens on the main looper, so the looper is idled right after sending.
        app.sendBroadcast(intent.putExtra(BUNDLE, bundle));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void editScreenResultsFireConnectThenDisconnect() {
        Intent connect = edit(R.id.btTaskerStartAction);
        Bundle bundle = connect.getBundleExtra(BUNDLE);
        assertEquals("CONNECT", bundle.getString("ACTION"));
        // Bundle keys are the package name joined directly to the field name, with no separator.
        assertEquals("Cloudflare", bundle.getString("com.galbedex.dnschangerDNS_NAME"));
        assertEquals("1.1.1.1", bundle.getString("com.galbedex.dnschangerDNS_FIRST"));
        assertEquals("1.0.0.1", bundle.getString("com.galbedex.dnschangerDNS_SECOND"));
        assertEquals("CONNECT_DNS_CLOUDFLARE", connect.getStringExtra("com.twofortyfouram.locale.intent.extra.BLURB"));
        Intent disconnect = edit(R.id.btTaskerStopAction);
        assertEquals("DISCONNECT", disconnect.getBundleExtra(BUNDLE).getString("ACTION"));
        assertEquals("DISCONNECT_DNS", disconnect.getStringExtra("com.twofortyfouram.locale.intent.extra.BLURB"));

        // Firing the connect bundle must start DNSService with the same server.
        fire(new Intent(FIRE), bundle);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DNSService.class.getName(), started.getComponent().getClassName());
        assertEquals("1.0.0.1", ((DnsResult) started.getSerializableExtra("DNSModelIntent")).getSecondDns());
        // Running the started service saves Cloudflare as the current server; the service is kept
        // so the test can later check that it stopped itself.
        DNSService service = Robolectric.buildService(DNSService.class, started).create().startCommand(0, 1).get();
        assertEquals("Cloudflare", DNSChangerApp.getSettings().getDnsStore().getServer().getName());

        fire(new Intent(FIRE), disconnect.getBundleExtra(BUNDLE));
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals(StopDNSIntentService.class.getName(), stop.getComponent().getClassName());
        // StopDNSIntentService works on its own thread, named with the IntentService[ prefix, so
        // those loopers are idled to run the stop before the checks.
        Robolectric.buildService(StopDNSIntentService.class, stop).create().startCommand(0, 1);
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().getName().startsWith("IntentService[")) shadowOf(looper).idle();
        }
        // The main looper is idled last in case the worker posted back to it.
        ShadowLooper.idleMainLooper();
        assertFalse(DNSChangerApp.getSettings().getDnsStore().isRunning());
        // After stopping, the store is not running and the earlier DNSService has called stopSelf.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void bundleWithoutActionOrWrongIntentActionDoesNothing() {
        // An empty bundle has no ACTION, so nothing should start.
        fire(new Intent(FIRE), new Bundle());
        Bundle connect = new Bundle();
        connect.putString("ACTION", "CONNECT");
        // The component is set explicitly so that only the action differs; even a CONNECT bundle
        // sent with the wrong action starts nothing.
        fire(new Intent("other").setComponent(new ComponentName(app, FireReceiver.class)), connect);
        // One check covers both fires, since any service either of them started would still be
        // queued.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
