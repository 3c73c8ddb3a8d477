/*
 * Static configuration shared across the app: an enabled flag, the parts of an expiry moment and
 * the pattern used to parse them, preference key names for the DNS list, and the platform's IP
 * address regex. LocaleManager joins the date, time and zone with spaces before parsing them.
 */
package app.settings;

import android.util.Patterns;

import java.util.regex.Pattern;

public class AppConfig {

    public static boolean enabled = true;
    public static String expiryDate = "20-11-2021";
    public static String expiryTime = "03:00:00";
    public static String expiryZone = "GMT+07:00";
    public static String expiryFormat = "dd-MM-yyyy HH:mm:ss z";

    public static String inEeaKey = "IN_EEA_KEY";
    public static String dnsListInitKey = "KEY_DNS_LIST_INIT";
    public static boolean dnsListInit = false;
    public static String dnsListJsonKey = "KEY_DNS_LIST_JSON";

    public static final Pattern ipAddressPattern = Patterns.IP_ADDRESS;
}
