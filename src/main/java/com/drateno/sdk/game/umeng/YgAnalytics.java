/*
 * Wraps each MobclickAgent call in a check of Drateno4GameApplication.isSupportUmeng(). The check
 * runs again on every call and nothing is cached, so when it returns false the call is simply
 * dropped. onResume and onPause are meant to be called from an Activity's matching lifecycle
 * methods.
 */
package com.drateno.sdk.game.umeng;

import android.app.Activity;
import android.content.Context;

import com.drateno.sdk.game.Drateno4GameApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * 友盟统计，配置 supportUmeng=false 时不统计
 */
public class YgAnalytics
{
	public static void onEvent(Context context, String eventId)
	{
		if (Drateno4GameApplication.isSupportUmeng())
		{
			MobclickAgent.onEvent(context, eventId);
		}
	}

	public static void onEvent(Context context, String eventId, String label)
	{
		if (Drateno4GameApplication.isSupportUmeng())
		{
			MobclickAgent.onEvent(context, eventId, label);
		}
	}

	public static void onResume(Activity activity)
	{
		if (Drateno4GameApplication.isSupportUmeng())
		{
			MobclickAgent.onResume(activity);
		}
	}

	public static void onPause(Activity activity)
	{
		if (Drateno4GameApplication.isSupportUmeng())
		{
			MobclickAgent.onPause(activity);
		}
	}
}
