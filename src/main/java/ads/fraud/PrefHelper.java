/*
 * Wraps one private SharedPreferences file in a process-wide singleton so other code can read and
 * write longs, strings and booleans by key. init must be called first; getInstance throws until
 * then, and later init calls keep the first store. Writes use apply, so the in-memory values
 * change at once and reach disk in the background.
 */
package ads.fraud;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class PrefHelper {
    public static PrefHelper instance;
    public final SharedPreferences prefs;

    public PrefHelper(Context context, String storeName) {
        // MODE_PRIVATE limits the file to this app.
        this.prefs = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
    }

    public static void init(Context context, String storeName) {
        // Later calls, even with a different store name, are ignored.
        if( instance == null) {
            instance = new PrefHelper(context,storeName);
        }
    }

    public static PrefHelper getInstance() {
        return checkedInstance();
    }

    public static PrefHelper checkedInstance() {
        if( instance == null )
            throw new RuntimeException("You have to call HelperPref.init(applicationContext, stroreName) first!!!");
        else
            return instance;
    }

    /**
     * A missing key yields 1 here, unlike the 0 default used by the fraud checks.
     */
    public Long getLongDefault(String key) {
        return getLong(key, 1);
    }

    public static void init(Application application, String storeName) {
        init((Context) application,storeName);
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

    public void putLong(String key,long value) {
        SharedPreferences.Editor editor = getPrefs().edit();

        editor.putLong(key,value);

        // apply returns before the disk write; reads in this process already see the new value.
        editor.apply();
    }

    public String getStringOrEmpty(String key) {
        // A missing key yields an empty string instead of null.
        return getPrefs().getString(key,"");
    }

    public Long getLong(String key, long defaultValue) {
        return getPrefs().getLong(key,defaultValue);
    }

    public String getString(String key,String defaultValue) {
        return getPrefs().getString(key,defaultValue);
    }


    public void putString(String key,String value) {
        SharedPreferences.Editor editor = getPrefs().edit();

        editor.putString(key,value);

        editor.apply();
    }

    /**
     * A missing key counts as true.
     */
    public boolean getBooleanOrTrue(String key) {
        return getBoolean(key, true);
    }

    public boolean getBoolean(String key,boolean defaultValue) {
        return getPrefs().getBoolean(key,defaultValue);
    }

    public void putBoolean(String key,boolean value) {
        SharedPreferences.Editor editor = getPrefs().edit();

        editor.putBoolean(key,value);

        editor.apply();
    }
}
