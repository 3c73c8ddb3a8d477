/*
 * Checks, under Robolectric, what the application sets up when it starts: the analytics and
 * settings objects, the ad click limits, the PIN flags and a boot receiver registered at runtime.
 * It also checks that a second onCreate call picks up PIN values written to the default shared
 * preferences.
 */
package com.galbedex.dnschanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.galbedex.dnschanger.receiver.BootReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import ads.fraud.ClickFraudLimit;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startWiresTheAppTogether() {
        // Robolectric has already run onCreate before the test gets the application, so each
        // assertion below checks the state left by that first start with empty preferences.
        DNSChangerApp app = (DNSChangerApp) RuntimeEnvironment.getApplication();
        assertNotNull(DNSChangerApp.getAnalytics());
        assertNotNull(DNSChangerApp.getSettings().getAppInfo());
        // The click limit of 2 is what BannerAdTest relies on when it hides the banner on the
        // second click.
        assertEquals(2, ClickFraudLimit.instance().getClickLimit());
        assertEquals(6000, ClickFraudLimit.instance().getTimeLimit());
        // With no stored preferences, the PIN lock starts off and asking for the PIN starts on.
        assertFalse(DNSChangerApp.getPinEnabled());
        assertTrue(DNSChangerApp.getPinAsk());
        boolean bootRegistered = false;
        // Only receivers registered through the context are scanned, so a receiver declared in the
        // manifest alone would not count; the flag turns true if any BootReceiver listens for boot
        // completion.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            bootRegistered |= wrapper.getBroadcastReceiver() instanceof BootReceiver
                    && wrapper.getIntentFilter().hasAction(Intent.ACTION_BOOT_COMPLETED);
        }
        assertTrue(bootRegistered);
    }

    @Test
    public void startReadsThePinSettings() {
        DNSChangerApp app = (DNSChangerApp) RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("PIN_ENABLE_PREFERENCE_KEY", true)
                .putBoolean("PIN_ASK_PREFERENCE_KEY", false)
                .putString("PIN_PREFERENCE_KEY", "1234").commit();
        // onCreate is run again by hand because the first start happened before these values were
        // written; the static getters reflect them only after it reads them again.
        app.onCreate();
        assertTrue(DNSChangerApp.getPinEnabled());
        assertFalse(DNSChangerApp.getPinAsk());
        assertEquals("1234", DNSChangerApp.getPin());
    }
}
