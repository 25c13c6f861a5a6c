/*
 * Reads the SIM operator code through TelephonyManager and maps it to one of three channel ids, or
 * to 0 when there is no usable SIM or the prefix is unknown. getOperatorName turns that id into a
 * display name. checkOperatorAvailability requires a non-empty operator code and airplane mode
 * being off. All methods are static and keep no state.
 */
package com.lorbeto.share.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class OperatorUtils {
	
	/**
	 * getOperatorChannelId returns only these three values or 0, and getOperatorName switches on
	 * them.
	 */
	public static final int CHANNEL_ID_cmcc = 1;
	public static final int CHANNEL_ID_telecom = 2;
	public static final int CHANNEL_ID_unicom = 4;	
	
	/**
	 * 检查运营商可用性
	 * 
	 */
	public static boolean checkOperatorAvailability(Context p_context)
	{
		TelephonyManager telephonyManager =(TelephonyManager) p_context.getSystemService(Context.TELEPHONY_SERVICE);
		String op = telephonyManager.getSimOperator();
		
		// An empty operator code makes the result false before the airplane-mode setting is read.
		if (op == null || op.length() < 1) {
			return false;
		}
				
		return (!getAirplaneMode(p_context));
	}
	
	/**
	 * 获取运营商渠道ID
	 *
	 * @param p_context
	 */
	public static int getOperatorChannelId(Context p_context)
	{
		// Every path below either returns early or overwrites this, so this initial value is never
		// returned as is.
		int channelID = CHANNEL_ID_cmcc;
		
		TelephonyManager telephonyManager =(TelephonyManager) p_context.getSystemService(Context.TELEPHONY_SERVICE);

		String imsi = telephonyManager.getSimOperator();
		
		if (imsi == null || imsi.length() < 1) {
			return 0;
		}
		
		if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) 
		{
			return 0;
		}
		
        // Prefix match on the MCC+MNC code from getSimOperator. For example, "46001" takes the
        // second branch and yields 4, while "46004" matches no branch and yields 0.
        if(imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007") || imsi.startsWith("46020"))
        {
            //中国移动
    		channelID = CHANNEL_ID_cmcc;
        }else if(imsi.startsWith("46001") || imsi.startsWith("46006"))
        {
            //中国联通
    		channelID = CHANNEL_ID_unicom;
        }else if(imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("46011"))
        {
            //中国电信
    		channelID = CHANNEL_ID_telecom;
        }
        else
        {
            //未知
    		channelID = 0;
        }
                
		return channelID;
	}
	
	public static String getOperatorName(Context p_context)
	{
		int channelID = getOperatorChannelId(p_context);
		
		String name = null;
		
		switch (channelID) {
		case OperatorUtils.CHANNEL_ID_cmcc:
			name = "中国移动";
			break;
		case OperatorUtils.CHANNEL_ID_telecom:
			name = "中国电信";
			break;
		case OperatorUtils.CHANNEL_ID_unicom:
			name = "中国联通";
			break;
		// For 0 or any other id, name stays null, so callers receive null.
		default:
			break;
		}
		
		return name;
	}
	
	/**
	 * 飞行模式是否打开
	 */
	private static boolean getAirplaneMode(Context p_context) {
		// The default of 0 applies when the setting is absent, so a missing setting counts as
		// airplane mode off.
		int isAirplaneMode = Settings.System.getInt(p_context.getContentResolver(), 
												Settings.System.AIRPLANE_MODE_ON, 0);
										
        return (isAirplaneMode == 1) ;
	}
}
