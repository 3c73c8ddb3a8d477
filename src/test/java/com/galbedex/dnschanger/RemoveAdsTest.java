/*
 * Covers the remove-ads flow and the cached purchase check. The toolbar item leads to
 * UpdateToProActivity when unpaid and to PaymentActivity when BillingClient's test switch reports
 * paid, and a paid start creates no ad views. ProManager.isPro works from two times kept in the
 * package-named preferences, the recorded purchase time and the last billing check. The tests
 * shift these to cross the validity and check-interval limits, and the After method turns the
 * static paid switch back off so it cannot leak into later tests.
 */
package com.galbedex.dnschanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.galbedex.dnschanger.ui.PaymentActivity;
import com.galbedex.dnschanger.ui.UpdateToProActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.pro.ProManager;
import billing.pro.PurchaseChecker;
import e.a.a.a.BillingClient;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {
    /**
     * One day in milliseconds.
     */
    private static final long DAY = 86400000L;

    @After
    public void unpaid() {
        BillingClient.setPaidForTest(false);
    }

    /**
     * performIdentifierAction runs the same handler as tapping the menu item; the activity it
     * started is then taken from the shadow's queue.
     */
    private static Intent removeAds(DNSChangerMainConsentActivity main) {
        main.toolbar.getMenu().performIdentifierAction(R.id.removeAds, 0);
        ShadowLooper.idleMainLooper();
        return shadowOf(main).getNextStartedActivity();
    }

    private static boolean isPro() {
        return ProManager.getInstance().isPro(RuntimeEnvironment.getApplication());
    }

    private static SharedPreferences store() {
        // The purchase check times live in this package-named file, not in the default
        // preferences.
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.galbedex.dnschanger", Context.MODE_PRIVATE);
    }

    @Test
    public void buyDoesNotCompleteAndTheBannerStays() {
        DNSChangerMainConsentActivity main = Robolectric.buildActivity(DNSChangerMainConsentActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Intent next = removeAds(main);
        assertEquals(UpdateToProActivity.class.getName(), next.getComponent().getClassName());

        UpdateToProActivity pro = Robolectric.buildActivity(UpdateToProActivity.class, next).setup().get();
        // With the paid switch off, buying ends with purchase_not_completed and starts no
        // activity.
        pro.findViewById(R.id.buyButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(pro.getString(R.string.purchase_not_completed), pro.purchaseStatus.getText().toString());
        assertNull(shadowOf(pro).getNextStartedActivity());
        // The main activity has to stay non-pro with its banner shown.
        assertFalse(main.isPro());
        assertEquals(View.VISIBLE, main.adContainerWrapper.getVisibility());
        assertEquals(View.VISIBLE, main.admobBannerView.getVisibility());
    }

    @Test
    public void recordedPurchaseOlderThanTheValidityDurationIsNotPro() {
        long now = System.currentTimeMillis();
        // A check time of now means no new billing query, and a purchase two days old is still
        // valid.
        store().edit().putLong(PurchaseChecker.CHECK_TIME_KEY, now).putLong(PurchaseChecker.PURCHASE_TIME_KEY, now - 2 * DAY).commit();
        assertTrue(isPro());
        // At four days old the same purchase counts as expired, so the validity limit lies
        // somewhere between two and four days.
        store().edit().putLong(PurchaseChecker.PURCHASE_TIME_KEY, now - 4 * DAY).commit();
        assertFalse(isPro());
    }

    @Test
    public void noSecondBillingQueryInsideTheCheckInterval() {
        // The first call finds no purchase and records its check time, which is read back below.
        assertFalse(isPro());
        BillingClient.setPaidForTest(true);
        // Billing now reports paid, but a call inside the check interval reuses the earlier unpaid
        // result.
        assertFalse(isPro());
        long checked = store().getLong(PurchaseChecker.CHECK_TIME_KEY, 0);
        // Moving the check time back 3600000 ms, one hour, puts it outside the interval, so the
        // next call queries again and sees the purchase; the interval is therefore at most an
        // hour.
        store().edit().putLong(PurchaseChecker.CHECK_TIME_KEY, checked - 3600000L).commit();
        assertTrue(isPro());
    }

    @Test
    public void paidRemoveAdsOpensPaymentAndNoAdLoads() {
        BillingClient.setPaidForTest(true);
        DNSChangerMainConsentActivity main = Robolectric.buildActivity(DNSChangerMainConsentActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, main.adContainerWrapper.getVisibility());
        // The ad views are null, not merely hidden: a paid start never creates them.
        assertNull(main.admobBannerView);
        assertNull(main.testAdView);
        Intent next = removeAds(main);
        assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(PaymentActivity.class, next).setup().get());
    }
}
