/*
 * Gates Android Log info, warning and error output behind one static flag that starts on; setLogOn
 * changes it for all callers, and isLogOn lets callers skip extra work.
 */
package com.garbevio.share.android.net;

import android.util.Log;

class HttpLog {
	
	public static boolean logOn = true;
	
	public static void i(String tag, String msg) {
		if (isLogOn()) {
			Log.i(tag, msg);
		}
	}
	
	public static void w(String tag, String msg) {
		if (isLogOn()) {
			Log.w(tag, msg);
		}
	}
	
	public static void e(String tag, String msg) {
		if (isLogOn()) {
			Log.e(tag, msg);
		}
	}
	
	public static boolean isLogOn() {
		return logOn;
	}
	
	public static void setLogOn(boolean logOn) {
		HttpLog.logOn = logOn;
	}
	
}
