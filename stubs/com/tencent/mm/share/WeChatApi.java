/*
 * Stand-in for Tencent's WeChat open SDK (app registration and sharing a web page to WeChat),
 * which no registry serves. WeChat is not installed here, so a send fails. Only a test's own calls
 * change that: setInstalled(true) makes WeChat present, setNextResult(code) is the user's answer to the
 * next send (one send only; without it a send fails). Registered app ids and the web pages handed to
 * WeChat are kept so a test can read them.
 */
package com.tencent.mm.share;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WeChatApi
{
	public static final int RESULT_OK = 0;
	public static final int RESULT_FAILED = -1;
	public static final int RESULT_CANCELED = -2;

	private static final Set<String> sRegisteredApps = new HashSet<String>();
	private static final List<WebPage> sSentPages = new ArrayList<WebPage>();
	private static boolean sInstalled = false;
	private static int sNextResult = RESULT_FAILED;

	private final String mAppId;

	public WeChatApi(Context context, String appId)
	{
		mAppId = appId;
	}

	public void registerApp()
	{
		synchronized (WeChatApi.class)
		{
			sRegisteredApps.add(mAppId);
		}
	}

	public boolean isInstalled()
	{
		synchronized (WeChatApi.class)
		{
			return sInstalled;
		}
	}

	/**
	 * Hands a web page to WeChat, to a friend or to the timeline.
	 * @return RESULT_OK, RESULT_CANCELED or RESULT_FAILED
	 */
	public int sendWebPage(String title, String description, String url, Bitmap thumb, boolean toTimeline)
	{
		synchronized (WeChatApi.class)
		{
			if (!sInstalled || !sRegisteredApps.contains(mAppId))
			{
				return RESULT_FAILED;
			}
			sSentPages.add(new WebPage(mAppId, title, description, url, toTimeline));
			int result = sNextResult;
			sNextResult = RESULT_FAILED;
			return result;
		}
	}

	public static class WebPage
	{
		public final String appId, title, description, url;
		public final boolean toTimeline;

		WebPage(String appId, String title, String description, String url, boolean toTimeline)
		{
			this.appId = appId;
			this.title = title;
			this.description = description;
			this.url = url;
			this.toTimeline = toTimeline;
		}
	}

	// for tests

	public static synchronized void setInstalled(boolean installed)
	{
		sInstalled = installed;
	}

	public static synchronized void setNextResult(int result)
	{
		sNextResult = result;
	}

	public static synchronized Set<String> getRegisteredApps()
	{
		return new HashSet<String>(sRegisteredApps);
	}

	public static synchronized List<WebPage> getSentPages()
	{
		return new ArrayList<WebPage>(sSentPages);
	}

	public static synchronized void reset()
	{
		sRegisteredApps.clear();
		sSentPages.clear();
		sInstalled = false;
		sNextResult = RESULT_FAILED;
	}
}
