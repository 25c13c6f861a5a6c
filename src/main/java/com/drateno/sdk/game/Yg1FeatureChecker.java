/*
 * Lazily built singleton that reads two feature flags, SMS pay and community support, from the
 * publish-channel basic config once and then serves them from fields. Only the Context passed on
 * the first getInstance call is used; later calls ignore their argument.
 */
package com.drateno.sdk.game;

import android.content.Context;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.android.utils.YLog;
import com.lorbeto.share.utils.PropertiesUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * A checker to detect whether a specific feature is supported by Yodo1Game
 *
 */
public class Yg1FeatureChecker
{
	private static final String TAG = "YoFeatureChecker";
	/**
	 * Never reset in this class, so the flags are not reloaded within the process.
	 */
	private static Yg1FeatureChecker mInstance;
	
	private boolean mIsSupportSmsPay;
	private boolean mIsSupportCommunity; 
	
	public static Yg1FeatureChecker getInstance(Context context)
	{
		if (mInstance == null)
		{
			mInstance = new Yg1FeatureChecker(context);
		}
		return mInstance;
	}
	
	private Yg1FeatureChecker(Context context)
	{
		loadConfig(context);
	}
	
	private void loadConfig(Context context)
	{
		Properties commonConfigProps = new Properties();
		InputStream in = null;
		try
		{
			//1 load game_common_config
			in = context.getResources().openRawResource(RR.raw(context, "drateno_4_game_common_config"));
			commonConfigProps.load(in);

			///2 load game_basic_config
			String basicConfigfileName = YgBuild.getBaseConfigFileName(context);
			Properties basicProps = PropertiesUtils.getPropertiesFromRaw(context, RR.raw(context, basicConfigfileName));
			// With no basic config both flags stay false, and the finally block still closes the
			// stream.
			if (basicProps == null)
			{
				YLog.e(TAG, "game basic config not find");
				return;
			}
			String supportSmsPay = basicProps.getProperty("supportSmsPay");
			String supportCommunity = basicProps.getProperty("supportCommunity");
			
			mIsSupportSmsPay = string2Bool(supportSmsPay);
			mIsSupportCommunity = string2Bool(supportCommunity); 
		}catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	
	private boolean string2Bool(String boolString)
	{
		// Only the exact lowercase true maps to true; null, TRUE or any other text gives false, so
		// a missing key means unsupported.
		return "true".equals(boolString);
	}
	
	public boolean isSupportSmsPay()
	{
		return mIsSupportSmsPay;
	}
	
	public boolean isSupportCommunity()
	{
		return mIsSupportCommunity;
	}	
}
