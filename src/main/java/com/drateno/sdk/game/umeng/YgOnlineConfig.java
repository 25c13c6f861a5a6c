/*
 * A lazily created singleton with no state of its own. getOnlineConfigInfo passes the context and
 * key directly to MobclickAgent.getConfigParams and returns its value unchanged.
 */
package com.drateno.sdk.game.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟在线参数
 */
public class YgOnlineConfig
{
	private static YgOnlineConfig instance;

	public static YgOnlineConfig getInstance()
	{
		if (instance == null)
		{
			instance = new YgOnlineConfig();
		}
		return instance;
	}

	/**
	 * 获取在线参数，没有设置时返回""
	 */
	public String getOnlineConfigInfo(Context context, String key)
	{
		return MobclickAgent.getConfigParams(context, key);
	}
}
