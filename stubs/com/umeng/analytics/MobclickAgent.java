/*
 * Stand-in for Umeng's analytics and online-parameter SDK, which no registry serves.
 * It keeps in memory the events and the session resumes/pauses it is given, so a test can read them.
 * An online parameter nobody set is ""; only a test's own call to setConfigParam sets one.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent
{
	private static final List<String> sEvents = new ArrayList<String>();
	private static final List<String> sSessions = new ArrayList<String>();
	private static final Map<String, String> sConfigParams = new HashMap<String, String>();

	public static synchronized void onEvent(Context context, String eventId)
	{
		sEvents.add(eventId);
	}

	/** recorded as "eventId:label" */
	public static synchronized void onEvent(Context context, String eventId, String label)
	{
		sEvents.add(eventId + ":" + label);
	}

	/** recorded as "resume:" + the context's class name */
	public static synchronized void onResume(Context context)
	{
		sSessions.add("resume:" + context.getClass().getName());
	}

	/** recorded as "pause:" + the context's class name */
	public static synchronized void onPause(Context context)
	{
		sSessions.add("pause:" + context.getClass().getName());
	}

	public static synchronized String getConfigParams(Context context, String key)
	{
		String value = sConfigParams.get(key);
		return value != null ? value : "";
	}

	// for tests

	public static synchronized void setConfigParam(String key, String value)
	{
		sConfigParams.put(key, value);
	}

	public static synchronized List<String> getEvents()
	{
		return new ArrayList<String>(sEvents);
	}

	public static synchronized List<String> getSessions()
	{
		return new ArrayList<String>(sSessions);
	}

	public static synchronized void reset()
	{
		sEvents.clear();
		sSessions.clear();
		sConfigParams.clear();
	}
}
