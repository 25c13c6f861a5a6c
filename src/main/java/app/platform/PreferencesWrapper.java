/*
 * Passes every preference read, write, delete and save straight to the preferences object given at
 * construction, adding no caching, checks or defaults of its own. Setters and deletes hand their
 * commit flag through unchanged, and saving has separate savePreferences and savePreferencesSync
 * calls, so the wrapped object decides when a change is stored.
 */
package app.platform;

import com.zaldelix.zframework.ZPreferences;

public class PreferencesWrapper
{

    public PreferencesWrapper(ZPreferences prefs)
    {
        preferences = prefs;
    }

    public void deleteKey(String key, boolean commit)
    {
        preferences.deleteKey(key, commit);
    }

    public void deleteKeysStartingWith(String keyPrefix, boolean commit)
    {
        preferences.deleteKeysStartingWith(keyPrefix, commit);
    }

    public void flush()
    {
        preferences.flush();
    }

    public boolean getBooleanForKey(String key)
    {
        return preferences.getBooleanForKey(key);
    }

    public float getFloatForKey(String key)
    {
        return preferences.getFloatForKey(key);
    }

    public int getIntForKey(String key)
    {
        return preferences.getIntForKey(key);
    }

    /**
     * The default is passed through, while the one-argument overload above leaves the missing-key
     * result to the wrapped object.
     */
    public int getIntForKey(String key, int defaultValue)
    {
        return preferences.getIntForKey(key, defaultValue);
    }

    public long getInt64ForKey(String key)
    {
        return preferences.getInt64ForKey(key);
    }

    public String getStringForKey(String key)
    {
        return preferences.getStringForKey(key);
    }

    public void savePreferences()
    {
        preferences.savePreferences();
    }

    public void savePreferencesSync()
    {
        preferences.savePreferencesSync();
    }

    public void setBooleanForKey(String key, boolean value, boolean commit)
    {
        preferences.setBooleanForKey(key, value, commit);
    }

    public void setFloatForKey(String key, float value, boolean commit)
    {
        preferences.setFloatForKey(key, value, commit);
    }

    public void setIntForKey(String key, int value, boolean commit)
    {
        preferences.setIntForKey(key, value, commit);
    }

    public void setInt64ForKey(String key, long value, boolean commit)
    {
        preferences.setInt64ForKey(key, value, commit);
    }

    public void setStringForKey(String key, String value, boolean commit)
    {
        preferences.setStringForKey(key, value, commit);
    }

    /**
     * Public and final: callers can reach the wrapped object directly, and it cannot be replaced
     * after construction; a null one makes every method throw NullPointerException.
     */
    public final ZPreferences preferences;
}
