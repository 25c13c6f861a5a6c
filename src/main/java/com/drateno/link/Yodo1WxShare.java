/*
 * A static instance, created and replaced by init, owns one WeChatApi. getInstance returns null
 * until init has run. shareMsg first checks that the app is installed, then sends a web page and
 * turns the send result into one listener callback.
 */
package com.drateno.link;

import android.app.Activity;
import android.graphics.Bitmap;

import com.lorbeto.share.android.utils.YLog;
import com.tencent.mm.share.WeChatApi;

/**
 * 微信分享网页消息
 */
public class Yodo1WxShare
{
	private static final String TAG = "Yodo1WxShare";

	private static Yodo1WxShare instance;
	private WeChatApi mApi;

	private Yodo1WxShare(Activity activity, String appId)
	{
		mApi = new WeChatApi(activity, appId);
	}

	public static void init(Activity activity, String appId)
	{
		// Each call replaces the previous instance and its WeChatApi.
		instance = new Yodo1WxShare(activity, appId);
	}

	public static Yodo1WxShare getInstance()
	{
		return instance;
	}

	/**
	 * 分享网页
	 * @param thumb 缩略图，可为null
	 * @param toTimeline true 分享到朋友圈，false 分享给好友
	 */
	public void shareMsg(Activity activity, String title, String description, String url, Bitmap thumb,
			boolean toTimeline, Yodo1ShareMsgListener listener)
	{
		// When the app is missing, nothing is sent and the listener gets onFailed.
		if (!mApi.isInstalled())
		{
			YLog.w(TAG, "weixin is not installed");
			listener.onFailed();
			return;
		}

		int result = mApi.sendWebPage(title, description, url, thumb, toTimeline);
		YLog.i(TAG, "shareMsg result " + result);
		// Only RESULT_OK and RESULT_CANCELED have their own callbacks; every other result code is
		// reported as a failure.
		if (result == WeChatApi.RESULT_OK)
		{
			listener.onSuccess();
		}
		else if (result == WeChatApi.RESULT_CANCELED)
		{
			listener.onCanceled();
		}
		else
		{
			listener.onFailed();
		}
	}
}
