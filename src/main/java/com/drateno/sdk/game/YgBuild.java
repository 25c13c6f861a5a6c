/*
 * Static helpers that read the publish channel name from the common config and cache it. They
 * build per-channel config resource names by appending that name to fixed prefixes, and also
 * return the app's version name from the package manager.
 */
package com.drateno.sdk.game;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lorbeto.share.android.utils.RR;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class YgBuild
{

	private static String mPublishChannelName;

	public static boolean isLogEnabled()
	{
		return true;
	}
	
	public static final String getPublishChannelName(Context context)
	{
		// Only a non-empty name is cached. A missing or empty publishChannelName, or a read error,
		// leaves the field null, so the next call reads the resource again.
		if (mPublishChannelName == null)
		{
			Properties prop = new Properties();
			InputStream in;
			try
			{
				in = context.getResources().openRawResource(RR.raw(context, "drateno_4_game_common_config") );
				prop.load(in);
				in.close();
				String channelName = prop.getProperty("publishChannelName", "");
				if (channelName.length() > 0)
				{
					mPublishChannelName = channelName;
				}
			}catch (IOException e)
			{
				e.printStackTrace();
			}			
		}
		return mPublishChannelName;
	}
	
	public static String getVersionName(Context context) 
	{
		PackageManager manager = null;
		PackageInfo info = null;
		String versionName = null;
		
		try {
			manager = context.getPackageManager();
			info = manager.getPackageInfo(context.getPackageName(), 0);
			versionName = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	public static final String getBaseConfigFileName(Context context)
	{
		// For publishChannelName=demo this gives drateno_4_game_basic_config_demo; the pay and
		// community names below follow the same pattern.
		return "drateno_4_game_basic_config_" + getPublishChannelName(context);
	}
	
	public static final String getPayConfigFileName(Context context)
	{
		 return "drateno_4_game_pay_config_" + getPublishChannelName(context);
	}
	
	public static final String getCommunityConfigFileName(Context context)
	{
		 return "drateno_4_game_community_config_" + getPublishChannelName(context);
	}
}
