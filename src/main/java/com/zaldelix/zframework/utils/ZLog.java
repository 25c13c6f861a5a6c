/*
 * Passes each tag and message unchanged to the android.util.Log call of the same letter: i, e, w
 * or d.
 */
package com.zaldelix.zframework.utils;

import android.util.Log;

/**
 * Tag/message logger of the framework, written to android.util.Log.
 */
public class ZLog
{
	public static void i(String tag, String msg)
	{
		Log.i(tag, msg);
	}

	public static void e(String tag, String msg)
	{
		Log.e(tag, msg);
	}

	public static void w(String tag, String msg)
	{
		Log.w(tag, msg);
	}

	public static void d(String tag, String msg)
	{
		Log.d(tag, msg);
	}
}
