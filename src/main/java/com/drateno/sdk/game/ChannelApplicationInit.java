/*
 * Runs application-level setup for payment channels and then for attached modules. initChannel
 * reads the common config properties from a raw resource; a payChannelName key selects one
 * channel, otherwise the comma-separated usePayChannels list selects several. Each name becomes a
 * class name under the channel package. That class is loaded by reflection and, when it can be
 * created, gets applicationInit called with the context.
 */
package com.drateno.sdk.game;

import android.content.Context;
import android.util.Log;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.utils.StringUtils;
import com.drateno.attach.utils.Drateno4AttachUtils;
import com.drateno.sdk.game.channel.YgChannelAdapterBase;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 渠道初始化管理
 *
 */
public class ChannelApplicationInit
{	
	private static String TAG = ChannelApplicationInit.class.getSimpleName();
	
	/**
	 * 渠道application初始化
	 * @param context
	 */
	public static void channelApplicationInit(Context context)
	{
		// Channels are set up first; initAttachChannel still runs when no channel class was found.
		initChannel(context);  
		
		initAttachChannel(context);
	} 
	
	private static void initChannel(Context context)
	{
		Properties prop = new Properties();
		InputStream in;
		try
		{
			in = context.getResources().openRawResource(RR.raw(context, "drateno_4_game_common_config"));
			prop.load(in);
			in.close();
		}catch (IOException e)
		{
			e.printStackTrace();
		}
		
		// A single payChannelName takes precedence; usePayChannels is read only when it is absent.
		String curChannel = prop.getProperty("payChannelName");
		
		if (curChannel != null)
		{
			initOneChannel(context, curChannel);
		} else
		{
			//多渠道
			String usePayChannels = prop.getProperty("usePayChannels", "");
			if (usePayChannels != null)
			{
				String[] usedChannelsArray = usePayChannels.split(",");
				for (String  paychannel : usedChannelsArray)
				{
					initOneChannel(context, paychannel);
				}
			}
		}
	}
	
	private static void initOneChannel(Context context,String payName)
	{
		YgChannelAdapterBase adapterBase = newChannelInstance(payName);
		if (adapterBase != null)
		{
			adapterBase.applicationInit(context);
		}
	}
	
	private static YgChannelAdapterBase newChannelInstance(String name) {
		YgChannelAdapterBase ygChannelAdapterBase = null;
		String fullName = getFullClassName(name);
		try {
			@SuppressWarnings("rawtypes")
			Class adapterClass = Class.forName(fullName);
			// Needs a public no-argument constructor. Any failure, including a missing class or
			// one that is not a YgChannelAdapterBase, is logged and yields null, so initOneChannel
			// skips it.
			ygChannelAdapterBase = (YgChannelAdapterBase) adapterClass.newInstance();
		} catch (Exception e) {
		    Log.w(TAG, "pkgname has not sdk");
		}
		return ygChannelAdapterBase;
	}
	
	private static String getFullClassName(String sdkName){
		// The adapter class name is this fixed prefix followed by sdkName as returned by
		// StringUtils.firstCharToUpper.
		return "com.drateno.sdk.game.channel.YgChannelAdapter"+ StringUtils.firstCharToUpper(sdkName);
	}
	
	private static void initAttachChannel(Context context)
	{
		Drateno4AttachUtils.initAttachApplication(context);
	}	
}
