/*
 * Tests how users reach the store listing. The rate menu item opens a market URI and logs a
 * go_rating analytics event. The call-to-action on page 2 falls back to the web listing when only
 * that URL can be resolved. A rating prompt shows on the fifth launch once the install date is two
 * days old.
 */
package com.galbedex.dnschanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RateTest {

    /**
     * JUnit builds a new instance for each test, so this field holds that test's application.
     */
    Application app = RuntimeEnvironment.getApplication();

    static String logged() {
        // Only the first entry under the FirebaseAnalytics tag is read, so go_rating has to be the
        // first event logged in the test.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg;
    }

    @Test
    public void rateMenuOpensTheStoreListing() {
        DNSChangerMainConsentActivity activity = BannerAdTest.start();
        shadowOf(activity).clickMenuItem(R.id.rateMenu);
        // Activity checks are off by default, so the market intent is recorded even though nothing
        // handles it.
        assertEquals("market://details?id=com.example.dnschanger", shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals("HMTEvent name=go_rating", logged());
    }

    @Test
    public void callToActionOpensTheWebListingWhenNoStoreApp() {
        String web = "https://play.google.com/store/apps/details?id=com.example.dnschanger";
        // With checks on, an intent that resolves to nothing cannot start; only the https view
        // intent is registered, so the market intent fails and the web URL is expected instead.
        shadowOf(app).checkActivities(true);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        DNSChangerMainConsentActivity activity = BannerAdTest.start();
        // The call-to-action view is shown only on page 2.
        activity.viewPager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        activity.callToActionView.performClick();
        assertEquals(web, shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void promptShowsAtTheFifthLaunchOnTheThirdDay() {
        // Subtracting 2 * 86400000 ms puts the install date two days back, which is the third day
        // since install.
        app.getSharedPreferences("rate_prompt", Context.MODE_PRIVATE).edit()
                .putLong("install_date", System.currentTimeMillis() - 2 * 86400000L).commit();
        // Launches 1 to 4 must not prompt; the fifth start does.
        for (int launch = 1; launch < 5; launch++) {
            BannerAdTest.start();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        BannerAdTest.start();
        // Accepting with the positive button logs go_rating.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("HMTEvent name=go_rating", logged());
    }
}
