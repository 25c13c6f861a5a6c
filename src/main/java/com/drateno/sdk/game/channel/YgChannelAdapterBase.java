/*
 * Base for a pay channel. A subclass gives its name and the classes of its basic, SMS-pay and
 * community adapters, and the getters here build each adapter by reflection on first request and
 * cache it in a field. The other methods are defaults that keep the channel out of logo display,
 * operator matching, the priority fallback and both YgIChannelMatch checks. Subclasses override
 * them to take part in the factory's channel selection.
 */
package com.drateno.sdk.game.channel;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.drateno.sdk.game.Drateno4GameSplashActivity;
import com.drateno.sdk.game.basic.YgBasicAdapterBase;
import com.drateno.sdk.game.community.YgCommunityAdapterBase;
import com.drateno.sdk.game.smspay.YgSmsPayAdapterBase;

public abstract class YgChannelAdapterBase implements YgIChannelConst,IAdapterFactory,YgIChannelMatch{
	
	private YgBasicAdapterBase basicAdapter = null;
	private YgSmsPayAdapterBase smsPayAdapter = null;
	private YgCommunityAdapterBase communityAdapter = null;
	
	public abstract String getChannelName();
	
	public void applicationInit(Context context) {
	}
	
	public abstract Class<?> getBasicAdapterClass();
	@Override
	public YgBasicAdapterBase getBasicAdapter(Context context) {
		try {
			if(basicAdapter == null){
				// The class needs a public no-arg constructor. On an access or instantiation
				// failure, null is returned and the field stays null, so the next call tries
				// again. A null class from getBasicAdapterClass throws instead of returning null.
				basicAdapter = (YgBasicAdapterBase) getBasicAdapterClass().newInstance();
			}
			return basicAdapter;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public abstract Class<?> getPayAdapterClass();
	@Override
	public YgSmsPayAdapterBase getSmsPayAdapter(Context context) {
		try {
			if(smsPayAdapter == null){
				// Same rules as the basic getter: built once, null after a caught failure, and
				// getPayAdapterClass must not return null.
				smsPayAdapter = (YgSmsPayAdapterBase) getPayAdapterClass().newInstance();
			}
			return smsPayAdapter;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		return null;
	}

	public abstract Class<?> getCommunityAdapterClass();
	@Override
	public YgCommunityAdapterBase getCommunityAdapter(Context context) {
		try {
			// Unlike the other two getters, a null community class is allowed and simply yields
			// null. The context argument is not used by any of the three getters.
			if(communityAdapter == null && getCommunityAdapterClass() != null){
				communityAdapter = (YgCommunityAdapterBase) getCommunityAdapterClass().newInstance();
			}
			return communityAdapter;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	public boolean showChannelLogo(Activity activity, ViewGroup rootLayout,final Drateno4GameSplashActivity.ShowListener listener) {
		return false;
	}
	
	public int getIdOfOperator(){
		return 0;
	}
	
	public int getNoMatchPriority(){
		// A value of 0 keeps this channel out of the factory's priority fallback, which only
		// considers values above zero.
		return CHANNEL_Priority_other;
	}

	
	
	@Override
	public boolean isCheckConnect(){
		return false;
	}
	
	@Override
	public boolean isConnected(Context context) {
		return false;
	}
	
	@Override
	public boolean isCheckMulCM(){
		return false;
	}

	@Override
	public boolean isMulCM(Context context) {
		return false;
	}
	
}
