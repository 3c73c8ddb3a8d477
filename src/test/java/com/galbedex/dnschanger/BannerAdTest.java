/*
 * Drives the main consent activity's banner ad. Clicking it twice hides the ad container, and it
 * stays hidden on the next launch. A recent DNS service ping also hides it, while stored or newly
 * chosen consent makes it visible again. Each test resets the click store so that counts don't
 * carry over, and RateTest reuses start.
 */
package com.galbedex.dnschanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import ads.fraud.PrefHelper;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

    @Before
    public void freshClickStore() {
        // The static instance is nulled before init so that this test gets a new store for its own
        // application; static fields outlive a single test.
        PrefHelper.instance = null;
        PrefHelper.init(RuntimeEnvironment.getApplication(), "com.galbedex.dnschanger");
    }

    static DNSChangerMainConsentActivity start() {
        // setup runs create, start and resume and shows the window; idling the main looper then
        // runs anything posted during startup before the views are checked.
        DNSChangerMainConsentActivity activity = Robolectric.buildActivity(DNSChangerMainConsentActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static void storePersonalizedConsent() {
        // Consent is written straight into its store, so the activity finds a personalized choice
        // already made.
        RuntimeEnvironment.getApplication().getSharedPreferences("ads_consent", Context.MODE_PRIVATE)
                .edit().putString("consent_status", "PERSONALIZED").commit();
    }

    @Test
    public void secondAdClickHidesTheBannerUntilTheNextStart() {
        DNSChangerMainConsentActivity activity = start();
        assertEquals(View.VISIBLE, activity.adContainerWrapper.getVisibility());
        View banner = activity.adViewContainer.getChildAt(0);
        // Two clicks reach the click limit of 2 set at app start; the looper is idled so any
        // posted hide has run before the check.
        banner.performClick();
        banner.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.adContainerWrapper.getVisibility());

        // A second launch reads the stored click count, so the banner stays hidden and no ad view
        // is even added to the container.
        activity = start();
        assertEquals(View.GONE, activity.adContainerWrapper.getVisibility());
        assertEquals(0, activity.adViewContainer.getChildCount());
    }

    @Test
    public void freshDnsPingHidesTheBanner() {
        // A ping time of now counts as fresh, so the banner is hidden from startup.
        DNSChangerApp.getSettings().getPreferences().edit()
                .putLong("SERVICE_PING_PREFERENCE_KEY", System.currentTimeMillis()).commit();
        assertEquals(View.GONE, start().adContainerWrapper.getVisibility());
    }

    @Test
    public void gdprMenuAsksAgainAndTheChoiceLoadsTheBanner() {
        storePersonalizedConsent();
        DNSChangerMainConsentActivity activity = start();
        // The ad is hidden first, so VISIBLE at the end can only come from the consent flow
        // triggered next.
        activity.hideAdViews();
        shadowOf(activity).clickMenuItem(R.id.gdprMenu);
        ShadowLooper.idleMainLooper();
        // Answering with the negative button still has to end with the banner shown.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.adContainerWrapper.getVisibility());
    }

    @Test
    public void storedConsentLoadsTheBannerWithoutAsking() {
        storePersonalizedConsent();
        DNSChangerMainConsentActivity activity = start();
        activity.hideAdViews();
        // With consent already stored, calling requestConsentInfo directly must load the banner
        // without any dialog appearing.
        activity.requestConsentInfo();
        ShadowLooper.idleMainLooper();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(View.VISIBLE, activity.adContainerWrapper.getVisibility());
    }
}
