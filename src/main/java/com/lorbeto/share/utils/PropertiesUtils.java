/*
 * Loads a Properties file from a raw resource, reads the publish channel name from it, and caches
 * that name in a static field. The base config file name is built by appending the cached name to
 * a fixed prefix.
 */
package com.lorbeto.share.utils;

import android.content.Context;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.android.utils.YLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtils {
	
	private static final String TAG = "PropertiesUtils";
	
	public static Properties getPropertiesFromRaw(Context p_context, int p_resId)
	{
		Properties props = new Properties();

		InputStream in = null;

		try {
			in = p_context.getResources().openRawResource(p_resId);
			props.load(in);
		} catch (IOException e) {
			e.printStackTrace();
			YLog.e(TAG, "getPropertiesFromRaw failed");
			// Returns null on a read failure rather than an empty Properties object, and the
			// finally block still closes the stream.
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return props;
	}
	
	private static String mPublishChannelName = null;
	public static final String getPublishChannelName(Context p_context) 
	{
		// Only a non-empty name is cached. A missing or empty value leaves the field null, so the
		// resource is read again on the next call.
		if (mPublishChannelName == null)
		{
			Properties props = getPropertiesFromRaw(p_context, RR.raw(p_context, "drateno_4_game_common_config"));
			
			if (props != null)
			{
				String channelName = props.getProperty("publishChannelName", "");
				
				if (channelName.length() > 0) {
					mPublishChannelName = channelName;
				}
			}
		}
		
		return mPublishChannelName;
	}
	
	public static final String getBaseConfigFileName(Context p_context)
	{
		// A null channel name concatenates as "null", giving "drateno_4_game_basic_config_null".
		return "drateno_4_game_basic_config_" + getPublishChannelName(p_context);
	}
}
