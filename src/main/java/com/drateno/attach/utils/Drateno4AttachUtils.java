/*
 * Application and Activity lifecycle hooks that, in this build, only write one info log line each
 * under a fixed tag. They have no effect otherwise, so they can be called in any order.
 */
package com.drateno.attach.utils;

import android.app.Activity;
import android.content.Context;

import com.lorbeto.share.android.utils.YLog;

/**
 * 附加SDK模块的初始化和生命周期入口，本版本没有附加模块
 */
public class Drateno4AttachUtils
{
	private static final String TAG = "Drateno4AttachUtils";

	public static void initAttachApplication(Context context)
	{
		YLog.i(TAG, "initAttachApplication: no attached sdk");
	}

	public static void onCreate(Activity activity)
	{
		YLog.i(TAG, "onCreate: no attached sdk");
	}

	public static void onResume(Activity activity)
	{
		YLog.i(TAG, "onResume: no attached sdk");
	}

	public static void onPause(Activity activity)
	{
		YLog.i(TAG, "onPause: no attached sdk");
	}
}
