package com.zaldelix.zframework;

import android.util.Log;

import com.zaldelix.zframework.utils.ZLog;

/**
 * Crash handler: logs the thread that died, then hands the exception to the handler it replaced.
 */
public class ZDeadThreadController implements Thread.UncaughtExceptionHandler
{
	private static final String TAG = "ZDeadThreadController";

	private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

	@Override
	public void uncaughtException(Thread thread, Throwable ex)
	{
		ZLog.e(TAG, "thread " + thread.getName() + " died: " + Log.getStackTraceString(ex));
		if (previous != null)
			previous.uncaughtException(thread, ex);
	}
}
