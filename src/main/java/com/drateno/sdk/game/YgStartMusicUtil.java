/*
 * Keeps the music on/off flag in memory and persists it in shared preferences as the string true
 * or false. The saved value is read once, at construction.
 */
package com.drateno.sdk.game;

import android.content.Context;

import com.lorbeto.share.android.utils.YoSharedPreferences;

/**
 * 游戏是否支持music的设置
 *
 */
@SuppressWarnings("unused")
class YgStartMusicUtil
{
	private boolean isMusicAvailable=true;
	
	private static final String RMS_STARTMUSIC_TYPE="RMS_StartMusic";
	private static final String RMS_STARTMUSIC_AVAILABLE="RMS_StartMusic_Available";
	
	public YgStartMusicUtil()
	{
		String flag=YoSharedPreferences.getSharedPre(Drateno4GameApplication.getContext(), RMS_STARTMUSIC_TYPE, RMS_STARTMUSIC_AVAILABLE, "true");
		// Only a stored false disables music; the default true applies when nothing has been
		// saved.
		if (flag.equals("false"))
		{
			isMusicAvailable=false;
		}else
		{
			isMusicAvailable=true;
		}
	}
	
	 public void setMusicAvailability(boolean isOpen)
	 {
		this.isMusicAvailable=isOpen;  	
		
		YoSharedPreferences.setSharedPre(Drateno4GameApplication.getContext(), RMS_STARTMUSIC_TYPE, RMS_STARTMUSIC_AVAILABLE, isMusicAvailable ? "true" : "false");
	 }

	public boolean isMusicAvailable()
	{
		return isMusicAvailable;
	}
	
}
