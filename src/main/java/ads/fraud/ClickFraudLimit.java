/*
 * Counts ad clicks in a time window stored in shared preferences and treats a click as fraud when
 * the count has reached the limit before the window ends. init must run after PrefHelper.init and
 * sets defaults of 2 clicks, 30 seconds, enabled and no debug logging. recordClick either starts a
 * new cycle or raises the stored count, and checkClickFraud reads the same stored values to
 * decide. On each detection the strike count is raised, stored and passed to the registered
 * callback. Shared state is the one static instance plus three stored keys: cycle start time,
 * click count and strikes.
 */
package ads.fraud;

import com.galbedex.dnschanger.R;

import android.content.Context;
import android.util.Log;

import app.callback.Callback;

import java.util.Calendar;
import java.util.TimeZone;

public class ClickFraudLimit {

    /**
     * The one shared instance, created by init; instance() throws until init has run.
     */
    public static ClickFraudLimit instance;
    /**
     * Clicks per cycle at which further checks are flagged; with the default 2, a check made after
     * two clicks in the same cycle already counts as fraud.
     */
    public long clickLimit;
    /**
     * Cycle length in seconds, measured from the first click of the cycle.
     */
    public long timeLimit;
    public boolean debug;
    public boolean enabled;
    /**
     * Receives the updated strike count each time fraud is detected.
     */
    public Callback<Long> callback;

    public static ClickFraudLimit instance() {
        if (instance == null) {
            throw new RuntimeException("You have to call HMTAdsLimit.init() first!!!");
        }
        return instance;
    }

    public static long currentTimeSeconds() {
        // getTimeInMillis does not depend on the time zone, so this is seconds since the epoch,
        // the same unit as timeLimit and the stored click time.
        return Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTimeInMillis() / 1000;
    }

    /**
     * Throws if PrefHelper has no instance yet. Calling it again keeps the instance and its
     * callback but resets the limits, enabled and debug to the defaults, discarding values set
     * earlier.
     */
    public static ClickFraudLimit init() {
        try {
            PrefHelper.getInstance();
        } catch (Exception e) {
            throw new RuntimeException("You have to call HelperPref.init(applicationContext, stroreName) before HMTAdsLimit.init()!!!");
        }

        if (instance == null) {
            instance = new ClickFraudLimit();
        }
        instance().setClickLimit(2);
        instance().setTimeLimit(30);
        instance().setEnabled(true);
        instance().setDebug(false);

        return instance();
    }

    /**
     * When true, every enabled check reports fraud without changing the strike count or calling
     * the callback.
     */
    public static boolean simulateFraud = false;

    public void debugLog(String message) {
        if (instance().isDebug()) {
            Log.d("HMTAdsLimit", message);
        }
    }

    public void logSection(String message) {
        instance().debugLog("clickFraudCheck: ==============================================");
        instance().debugLog(message);
        instance().debugLog("clickFraudCheck: ==============================================");
    }

    public final long getLastClickTime(Context context) {
        // Retrieve time of the first click of the current cycle from local storage.
        return PrefHelper.getInstance().getLong(context.getString(R.string.ads_fraud_limit_click_time_key), 0);
    }

    /**
    Return total elapsed time (in seconds) since the first click of the current cycle.
     */
    public final long timeSinceLastClick(Context context) {
        // With no stored click the default 0 makes this the full epoch seconds, so the time limit
        // counts as exceeded and the next recordClick starts a fresh cycle.
        return currentTimeSeconds() - getLastClickTime(context);
    }

    public final boolean isClickCountUnderLimit(Context context) {
        // Return true, if user click ad within click threshold.
        return getClickCount(context) < getClickLimit();
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isEnabled() {
        return enabled;
    }
    /**
     * Returns true when the click is allowed and false when it is treated as fraud; a disabled
     * check always allows.
     */
    public static boolean checkClickFraud(Context context) {

        if (instance().isEnabled()) {
            instance().logSection("Fraud check is enabled");

            if (simulateFraud) {
                instance().logSection("clickFraudCheck: Simulate Fraud click detected!!!!!!");
                return false;
            }

            // Fraud needs both conditions. Example with limit 2 and 30 seconds: clicks recorded at
            // t=0 and t=10 give count 2; a check at t=20 is fraud, while at t=30 the cycle counts
            // as expired and the click is allowed.
            if (!instance().isClickCountUnderLimit(context) && !instance().isTimeLimitExceeded(context)) {
                //fraud click detected
                instance().logSection("clickFraudCheck: Fraud click detected!!!!!!");

                long strikeCount = instance().getStrikeCount(context);
                strikeCount++;
                // The strike is stored before the callback runs, so it is kept even if the
                // callback fails.
                PrefHelper.getInstance().putLong(context.getString(R.string.ads_fraud_strike_count_key), strikeCount);
                try {
                    instance().logSection("Fraud callback!");

                    instance().getCallback().onResult(strikeCount);
                } catch (Exception e) {
                    // a missing or failing callback is ignored
                }
                return false;
            }
        } else {
            instance().logSection("Fraud check is disabled");
        }


        return true;
    }

    /**
    Return total amount of click within current cycle of user.

    Take note, value of this amount is reset when a new click-cycle of the user starts.

    @returns total clicks in current cycle.
     */
    public final long getClickCount(Context context) {
        return PrefHelper.getInstance().getLong(context.getString(R.string.ads_fraud_limit_click_count_key), 0);
    }

    /**
     Check if time since the first click of the current cycle exceeds threshold.
     */
    public final boolean isTimeLimitExceeded(Context context) {
        // Uses >=, so the exact boundary second already belongs to a new cycle.
        return timeSinceLastClick(context) >= getTimeLimit();
    }

    public final long getStrikeCount(Context context) {
        // Return number of fraud strikes stored in local storage.
        return PrefHelper.getInstance().getLong(context.getString(R.string.ads_fraud_strike_count_key), 0);
    }

    public long getTimeLimit() {
        return timeLimit;
    }

    public long getClickLimit() {
        return clickLimit;
    }

    /**
     * Setters return the shared instance rather than this, which allows chained calls starting
     * from instance().
     */
    public ClickFraudLimit setClickLimit(long val) {
        clickLimit = val;
        return instance();
    }

    public ClickFraudLimit setTimeLimit(long timeLimit) {
        this.timeLimit = timeLimit;
        return instance();
    }

    public ClickFraudLimit setDebug(boolean val) {
        this.debug = val;
        return instance();
    }

    public ClickFraudLimit setEnabled(boolean enabled) {
        this.enabled = enabled;
        return instance();
    }

    /**
     * Records one click using the same expiry test as checkClickFraud: an expired or missing cycle
     * restarts with count 1 at the current time, otherwise the stored count goes up by one.
     */
    public static void recordClick(Context context) {
        instance().debugLog("saveClickTime: " + currentTimeSeconds());

        if (instance().isTimeLimitExceeded(context)) {
            instance().debugLog("saveClickTime: save first click of new cycle");

            // Strikes are cleared only here, when a new cycle begins.
            PrefHelper.getInstance().putLong(context.getString(R.string.ads_fraud_strike_count_key),0);
            PrefHelper.getInstance().putLong(context.getString(R.string.ads_fraud_limit_click_time_key),currentTimeSeconds());
            PrefHelper.getInstance().putLong(context.getString(R.string.ads_fraud_limit_click_count_key),1);
        } else {
            instance().debugLog("saveClickTime: increase click of cycle");

            long value = PrefHelper.getInstance().getLong(context.getString(R.string.ads_fraud_limit_click_count_key), 0);
            value++;
            PrefHelper.getInstance().putLong(context.getString(R.string.ads_fraud_limit_click_count_key),value);
        }
    }

    public ClickFraudLimit setCallback(Callback<Long> callback) {
        this.callback = callback;
        return instance();
    }

    public Callback<Long> getCallback() {
        return callback;
    }
}
