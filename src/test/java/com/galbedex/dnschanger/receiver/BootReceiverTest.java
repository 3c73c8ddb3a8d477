/*
 * Sends a boot-completed broadcast and checks which service, if any, BootReceiver starts. After
 * DNSService has run with a server, boot restarts DNSService with that same server. With nothing
 * saved, or with startBoot false, boot starts nothing.
 */
package com.galbedex.dnschanger.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.galbedex.dnschanger.DNSChangerApp;
import com.galbedex.dnschanger.service.DNSService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.settings.model.DnsResult;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

    final Application app = RuntimeEnvironment.getApplication();

    /**
     * The broadcast is delivered on the main looper, so the looper is idled before the next
     * started service is read; null means none was started.
     */
    Intent boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void bootRestartsTheSavedServer() {
        DnsResult server = new DnsResult();
        server.setName("Quad9");
        server.setFirstDns("9.9.9.9");
        server.setSecondDns("149.112.112.112");
        // The service's start command runs with the server extra, and the test expects this to
        // save the server for the next boot.
        Robolectric.buildService(DNSService.class, new Intent(app, DNSService.class)
                .putExtra("DNSModelIntent", server)).create().startCommand(0, 1);
        // Starts recorded so far are cleared, so the next started service can only come from the
        // boot receiver.
        shadowOf(app).clearStartedServices();

        Intent started = boot();
        assertEquals(DNSService.class.getName(), started.getComponent().getClassName());
        DnsResult saved = (DnsResult) started.getSerializableExtra("DNSModelIntent");
        assertEquals("Quad9", saved.getName());
        assertEquals("149.112.112.112", saved.getSecondDns());
    }

    @Test
    public void noSavedServerOrStartBootOffStartsNothing() {
        // A first boot with empty preferences finds no saved server.
        assertNull(boot());
        // A saved server JSON is present here, but startBoot false must still prevent any start.
        DNSChangerApp.getSettings().getPreferences().edit().putBoolean("startBoot", false)
                .putString("dnsModel", "{\"name\":\"Quad9\",\"firstDns\":\"9.9.9.9\",\"secondDns\":\"149.112.112.112\"}").commit();
        assertNull(boot());
    }
}
