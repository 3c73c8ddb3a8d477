package app.main;

import android.content.SharedPreferences;

import com.galbedex.dnschanger.DNSChangerApp;

/**
 * Thin wrapper over the app's SharedPreferences, read once at construction.
 */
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

    public void registerListener(android.content.SharedPreferences.OnSharedPreferenceChangeListener onsharedpreferencechangelistener)
    {
        getPreferences().registerOnSharedPreferenceChangeListener(onsharedpreferencechangelistener);
    }

    public void unregisterListener(android.content.SharedPreferences.OnSharedPreferenceChangeListener onsharedpreferencechangelistener)
    {
        getPreferences().unregisterOnSharedPreferenceChangeListener(onsharedpreferencechangelistener);
    }

    public String getString(String s)
    {
        // A missing key yields "".
        return getPreferences().getString(s, "");
    }

    public String getStringOrDefault(String s, String s1)
    {
        return getPreferences().getString(s, s1);
    }

    public void putString(String s, String s1)
    {
        android.content.SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(s, s1);
        // apply() updates memory at once and writes to disk asynchronously. Registered listeners
        // still fire.
        editor.apply();
    }

    public boolean getBoolean(String s)
    {
        // A missing key yields true, not false.
        return getBooleanOrDefault(s, true);
    }

    public boolean getBooleanOrDefault(String s, boolean flag)
    {
        return getPreferences().getBoolean(s, flag);
    }

    public Long getLong(String s, int i)
    {
        // The int default is widened to long.
        return Long.valueOf(getPreferences().getLong(s, i));
    }

    public void putBoolean(String s, boolean flag)
    {
        android.content.SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(s, flag);
        editor.apply();
    }
}
