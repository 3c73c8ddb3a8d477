/*
 * Thin wrapper over the application's SharedPreferences, fetched once from DNSChangerApp when the
 * wrapper is built, with typed getters that supply defaults and setters that write each value
 * through its own editor. Listeners registered through it attach to that same SharedPreferences
 * instance, so they see writes made through any wrapper sharing it.
 */
package app.main;

import android.content.SharedPreferences;

import com.galbedex.dnschanger.DNSChangerApp;

public class AppPreferences
{

    public SharedPreferences preferences;

    public AppPreferences()
    {
        preferences = DNSChangerApp.getSettings().getPreferences();
    }

    public SharedPreferences getPreferences()
    {
        return preferences;
    }

    public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener)
    {
        getPreferences().registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener)
    {
        getPreferences().unregisterOnSharedPreferenceChangeListener(listener);
    }

    public String getString(String key)
    {
        // A missing key yields the empty string rather than null.
        return getPreferences().getString(key, "");
    }

    public String getStringOrDefault(String key, String defaultValue)
    {
        return getPreferences().getString(key, defaultValue);
    }

    public void putString(String key, String value)
    {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        // apply() updates the in-memory map at once and writes to disk in the background, so an
        // immediate read sees the new value and registered listeners are notified.
        editor.apply();
    }

    public boolean getBoolean(String key)
    {
        // A missing boolean key reads as true, not false.
        return getBooleanOrDefault(key, true);
    }

    public boolean getBooleanOrDefault(String key, boolean defaultValue)
    {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public Long getLong(String key, int defaultValue)
    {
        // The int default widens to long; a key stored under another type makes getLong throw
        // ClassCastException.
        return getPreferences().getLong(key, defaultValue);
    }

    public void putBoolean(String key, boolean value)
    {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
}
