/*
 * Building an instance is its whole job: it creates a WeChatApi for the app id, registers it, and
 * keeps no reference afterwards.
 */
package com.drateno.link;

import android.app.Activity;

import com.lorbeto.share.android.utils.YLog;
import com.tencent.mm.share.WeChatApi;

/**
 * 向微信注册应用
 */
public class Yodo1WxImple
{
	private static final String TAG = "Yodo1WxImple";

	public Yodo1WxImple(Activity activity, String appId)
	{
		new WeChatApi(activity, appId).registerApp();
		YLog.i(TAG, "registerApp " + appId);
	}
}
