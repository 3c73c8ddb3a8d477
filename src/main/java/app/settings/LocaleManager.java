/*
 * Two unrelated jobs share this class. Static helpers compare the current time with the configured
 * expiry moment. Instance methods apply a saved language choice to the app's resources: they read
 * a stored code from the default SharedPreferences, fall back to English when that code is not in
 * the supported list, and push a lowercased Locale into the resource configuration.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class LocaleManager {
    public Context context;
    public SharedPreferences preferences;
    public String[] supportedLocales;
    public static LocaleManager instance = null;

    public LocaleManager(Context context, String[] supportedLocales) {
        this.context = context;
        this.supportedLocales = supportedLocales;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Only the first call's context and locale list are used; later calls return that instance and
     * ignore their arguments.
     */
    public static LocaleManager getInstance(Context context, String[] supportedLocales) {
        if (instance == null) {
            instance = new LocaleManager(context, supportedLocales);
        }
        return instance;
    }

    /**
     * The time zone does not change getTimeInMillis, so this is the current epoch time in seconds,
     * truncated.
     */
    public static long nowSeconds() {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        long now = c.getTimeInMillis();
        return (now / 1000);
    }

    // Configured expiry moment in epoch seconds; falls back to the current time if parsing fails.
    public static long expiryTimestamp() {
        String format = String.format("%s %s %s", AppConfig.expiryDate, AppConfig.expiryTime, AppConfig.expiryZone);
        SimpleDateFormat sdf = new SimpleDateFormat(AppConfig.expiryFormat);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT" + "+07:00"));

        Date expiryDate = new Date();
        try {
            expiryDate = sdf.parse(format);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (expiryDate.getTime() / 1000);
    }

    /**
     * True only strictly after the expiry second; one second past gives a difference of 1. If
     * parsing fails, the expiry is a moment taken after nowSeconds, so the difference is zero or
     * negative and the result is false.
     */
    public static boolean isExpired() {
        long diff = nowSeconds() - expiryTimestamp();
        return diff > 0;
    }

    public void applyLocale() {
        // Example: a stored "FR" with supported codes "en" and "fr" falls back to "en", because
        // the match is case-sensitive and lowercasing happens only afterwards.
        String localeCode = preferences.getString("THEME_LOCALE_PREFERENCE_KEY_STRING", "en");

        Resources resources = context.getResources();
        localeCode = findSupportedLocale(supportedLocales, localeCode);
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();

        // API 17 and later use setLocale; older versions assign the public locale field directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(new Locale(localeCode.toLowerCase()));
        } else {
            config.locale = new Locale(localeCode.toLowerCase());
        }
        resources.updateConfiguration(config, dm);
    }

    // Returns the requested locale if it is supported, otherwise English.
    public final String findSupportedLocale(String[] supportedLocales, String requestedLocale) {
        boolean isSupported = false;
        // An empty array yields "en"; a null array throws NullPointerException.
        for (String localeCode : supportedLocales) {
            if (localeCode.equals(requestedLocale)) {
                isSupported = true;
                break;
            }
        }

        return isSupported ? requestedLocale : "en";
    }
}
