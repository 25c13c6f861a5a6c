package com.drateno.sdk.game;

import android.content.Context;

import com.drateno.sdk.game.umeng.YgAnalytics;

/**
 * 统计类
 *
 */
public class Drateno4GameAnalytics {
	
	/**
	 * 统计事件
	 * @param context
	 * @param event_id 统计事件id
	 */
	public static void onEvent(Context context, String event_id)
	{
		// Forwards directly; the isSupportUmeng flag is not checked here.
		YgAnalytics.onEvent(context, event_id);
	}
	
	/**
	 *  统计带有标签的事件
	 * @param context
	 * @param eventId 统计事件Id
	 * @param label 事件标签
	 */
	public static void onEvent(Context context, String eventId, String label)
	{
		YgAnalytics.onEvent(context, eventId,label);	
	}	
}
