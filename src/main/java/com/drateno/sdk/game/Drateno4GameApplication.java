/*
 * Application subclass that stores the application context in a static field. It then reads the
 * analytics flag from the publish-channel basic config and runs channel initialisation. A host
 * app's own Application may also call init directly. getContext returns the stored context and
 * logs an error while none is stored.
 */
package com.drateno.sdk.game;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.android.utils.YLog;
import com.lorbeto.share.utils.PropertiesUtils;

import java.util.Properties;

/**
 * 初始化接入云游戏平台application类
 */
public class Drateno4GameApplication extends Application
{
	private static final String TAG = "Yodo14GameApplicaton";
	private static Context mContext;
	private static boolean isSupportUmeng = true;

	@Override
	public void onCreate()
	{
		super.onCreate();
		YLog.i(TAG, "Drateno4GameApplicaton onCreate");
		mContext = this;
		Log.i("TRACE", "--------------init application-----------------");
		init(this);
	}

	public static void init(Application application)
	{
		if (application == null)
		{
			YLog.e("CMCC", "Drateno4GameApplicaton init fail,application can't be null ");
		} else
		{
			mContext = application;
		}
		// Runs after mContext is assigned, because both the config lookup and channel
		// initialisation read it.
		loadUmengConfig();
		ChannelApplicationInit.channelApplicationInit(mContext);
	}

	public static Context getContext()
	{
		if (mContext == null)
		{
			YLog.e("CMCC", "context is null,Please call init method in your application ");
		}
		return mContext;
	}
	
	public static boolean isSupportUmeng()
	{
		return isSupportUmeng;
	}
	
	
	private static void loadUmengConfig()
	{
		Properties basicProperties = PropertiesUtils.getPropertiesFromRaw(mContext, RR.raw(mContext, YgBuild.getBaseConfigFileName(mContext)));
		if (basicProperties!=null)
		{
			String supportUmeng = basicProperties.getProperty("supportUmeng");
			if (supportUmeng != null)
			{
				// Only the exact string false turns the flag off; a missing file, a missing key or
				// any other value leaves it true.
				if (supportUmeng.equals("false"))
				{
					isSupportUmeng = false;
				}
			}
		}
	}
	
}
