/*
 * Robolectric tests of ClickFraudLimit's per-cycle click limit, read back from the PrefHelper
 * store that it writes. Before each test the PrefHelper singleton is cleared and initialised
 * again.
 */
package ads.fraud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ClickFraudLimitTest {

    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshClickStore() {
        PrefHelper.instance = null;
        PrefHelper.init(context, "com.galbedex.dnschanger");
    }

    /**
     * -1 marks a key that was never written, so it can be told apart from a stored zero.
     */
    long stored(String key) {
        return PrefHelper.getInstance().getLong(key, -1);
    }

    @Test
    public void limitReachedInsideTheCycleBlocksAndCountsStrikes() {
        // After one click a check passes; after the second the limit is reached, and each later
        // check fails and adds a strike, so two failed checks give two strikes.
        ClickFraudLimit.recordClick(context);
        assertTrue(ClickFraudLimit.checkClickFraud(context));
        ClickFraudLimit.recordClick(context);
        assertFalse(ClickFraudLimit.checkClickFraud(context));
        assertFalse(ClickFraudLimit.checkClickFraud(context));
        assertEquals(2, stored("ADS_FRAUD_STRIKE_COUNT_KEY"));
        // only the first strike is reported
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseAnalytics").size());

        // Once the limiter is disabled, checks pass even though the stored counts are still over
        // the limit.
        ClickFraudLimit.instance().setEnabled(false);
        assertTrue(ClickFraudLimit.checkClickFraud(context));
    }

    @Test
    public void aClickAfterTheCycleStartsANewOneAndClearsStrikes() {
        // The cycle is set to have started 6000 seconds ago, with five clicks and three strikes
        // recorded; the check passes, so that old cycle no longer blocks.
        long start = ClickFraudLimit.currentTimeSeconds() - 6000;
        PrefHelper.getInstance().putLong("ADS_FRAUD_LIMIT_CLICK_TIME_KEY", start);
        PrefHelper.getInstance().putLong("ADS_FRAUD_LIMIT_CLICK_COUNT_KEY", 5);
        PrefHelper.getInstance().putLong("ADS_FRAUD_STRIKE_COUNT_KEY", 3);
        assertTrue(ClickFraudLimit.checkClickFraud(context));

        // The next click opens a fresh cycle: the count goes back to one, strikes are cleared and
        // the start time moves to now.
        ClickFraudLimit.recordClick(context);
        assertEquals(1, stored("ADS_FRAUD_LIMIT_CLICK_COUNT_KEY"));
        assertEquals(0, stored("ADS_FRAUD_STRIKE_COUNT_KEY"));
        assertTrue(stored("ADS_FRAUD_LIMIT_CLICK_TIME_KEY") > start);
    }
}
