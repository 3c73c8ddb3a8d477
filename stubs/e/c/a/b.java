// Replacement for the rate-prompt library (not served; a small working stand-in, not a vendor copy).
// onCreate(Context) counts launches and records the install day in SharedPreferences
// ("rate_prompt"); showRateDialogIfNeeded(Activity) shows the rate dialog once the configured days
// and launches are reached and the prompt was not answered before. Rate now opens the store listing
// (web listing when no store app) and calls Callback.onYesClicked(); later calls onCancelClicked();
// no thanks calls onNoClicked(). An answered prompt is not shown again.
package e.c.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * The static config and callback are shared by every call and neither is null-checked, so init
 * must run before showRateDialogIfNeeded and setCallback before any button is pressed. Days count
 * as whole days since the stored install time, and as zero when none is stored. Later also marks
 * the prompt answered, so it is never shown again.
 */
public class b {

    private static final String KEY_INSTALL_DATE = "install_date";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_ANSWERED = "answered";

    private static Config config;
    private static Callback callback;

    public static class Config {

        final int installDays;
        final int launchTimes;

        public Config(int installDays, int launchTimes) {
            this.installDays = installDays;
            this.launchTimes = launchTimes;
        }
    }

    public interface Callback {

        // Later
        void onCancelClicked();

        // Rate now
        void onYesClicked();

        // No thanks
        void onNoClicked();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("rate_prompt", Context.MODE_PRIVATE);
    }

    public static void init(Config settings) {
        config = settings;
    }

    public static void setCallback(Callback listener) {
        callback = listener;
    }

    public static void onCreate(Context context) {
        SharedPreferences preferences = prefs(context);
        SharedPreferences.Editor editor = preferences.edit();
        if (!preferences.contains(KEY_INSTALL_DATE)) {
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        }
        editor.putInt(KEY_LAUNCH_TIMES, preferences.getInt(KEY_LAUNCH_TIMES, 0) + 1);
        editor.apply();
    }

    public static void showRateDialogIfNeeded(final Activity activity) {
        final SharedPreferences preferences = prefs(activity);
        long days = (System.currentTimeMillis() - preferences.getLong(KEY_INSTALL_DATE, System.currentTimeMillis())) / 86400000L;
        if (preferences.getBoolean(KEY_ANSWERED, false)
                || days < config.installDays
                || preferences.getInt(KEY_LAUNCH_TIMES, 0) < config.launchTimes) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it.")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences.edit().putBoolean(KEY_ANSWERED, true).apply();
                        openStore(activity);
                        callback.onYesClicked();
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences.edit().putBoolean(KEY_ANSWERED, true).apply();
                        callback.onCancelClicked();
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences.edit().putBoolean(KEY_ANSWERED, true).apply();
                        callback.onNoClicked();
                    }
                })
                .show();
    }

    private static void openStore(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (ActivityNotFoundException ignored) {
                // Nothing can open the listing
            }
        }
    }
}
