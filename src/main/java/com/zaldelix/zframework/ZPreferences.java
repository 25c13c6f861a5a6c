/*
 * Keeps an in-memory copy of a private SharedPreferences file alongside one Editor. Every setter
 * updates the map and stages the same change on the Editor; getters read only the map. Getters
 * cast to the type they expect, so reading a key with a getter other than the one that stored it
 * throws ClassCastException. For example, an int stored with setIntForKey and read with
 * getInt64ForKey fails on the Long cast.
 */
package com.zaldelix.zframework;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Key/value store over SharedPreferences. Changes are read back at once; they are written
 * when a setter's commit is true, on savePreferences/savePreferencesSync, or on flush.
 */
public class ZPreferences
{
	/**
	 * One Editor is reused for the object's whole life, so staged changes build up until the next
	 * apply or commit.
	 */
	private final SharedPreferences.Editor editor;

	private final Map<String, Object> values;

	public ZPreferences(FragmentActivity activity, String name)
	{
		SharedPreferences prefs = activity.getSharedPreferences(name, Context.MODE_PRIVATE);
		editor = prefs.edit();
		// Every stored entry is copied once here. Changes other code makes to the same file later
		// are not seen through this object.
		values = new HashMap<String, Object>(prefs.getAll());
	}

	private Object get(String key, Object defaultValue)
	{
		Object value = values.get(key);
		// A missing key and a key stored with a null string both return the default.
		return value != null ? value : defaultValue;
	}

	public boolean getBooleanForKey(String key)
	{
		return (Boolean) get(key, false);
	}

	public float getFloatForKey(String key)
	{
		return (Float) get(key, 0.0f);
	}

	public int getIntForKey(String key)
	{
		return getIntForKey(key, 0);
	}

	public int getIntForKey(String key, int defaultValue)
	{
		return (Integer) get(key, defaultValue);
	}

	public long getInt64ForKey(String key)
	{
		return (Long) get(key, 0L);
	}

	public String getStringForKey(String key)
	{
		return (String) get(key, "");
	}

	public void setBooleanForKey(String key, boolean value, boolean commit)
	{
		values.put(key, value);
		editor.putBoolean(key, value);
		if (commit)
			savePreferences();
	}

	public void setFloatForKey(String key, float value, boolean commit)
	{
		values.put(key, value);
		editor.putFloat(key, value);
		if (commit)
			savePreferences();
	}

	public void setIntForKey(String key, int value, boolean commit)
	{
		values.put(key, value);
		editor.putInt(key, value);
		if (commit)
			savePreferences();
	}

	public void setInt64ForKey(String key, long value, boolean commit)
	{
		values.put(key, value);
		editor.putLong(key, value);
		if (commit)
			savePreferences();
	}

	public void setStringForKey(String key, String value, boolean commit)
	{
		values.put(key, value);
		editor.putString(key, value);
		if (commit)
			savePreferences();
	}

	public void deleteKey(String key, boolean commit)
	{
		values.remove(key);
		editor.remove(key);
		if (commit)
			savePreferences();
	}

	public void deleteKeysStartingWith(String keyPrefix, boolean commit)
	{
		// Iterator.remove allows removal during the loop without a
		// ConcurrentModificationException. Each match is also staged for removal on the Editor.
		// Example: prefix "lvl" removes "lvl1" and "lvl2" but keeps "xlvl".
		for (Iterator<String> it = values.keySet().iterator(); it.hasNext();)
		{
			String key = it.next();
			if (key.startsWith(keyPrefix))
			{
				it.remove();
				editor.remove(key);
			}
		}
		if (commit)
			savePreferences();
	}

	/**
	 * Writes the pending changes in the background.
	 */
	public void savePreferences()
	{
		// apply updates memory at once and writes to disk later, so it does not block the caller.
		editor.apply();
	}

	/**
	 * Writes the pending changes before returning.
	 */
	public void savePreferencesSync()
	{
		editor.commit();
	}

	public void flush()
	{
		// Blocks until commit has written the staged changes to disk.
		savePreferencesSync();
	}
}
