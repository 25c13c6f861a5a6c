/*
 * Contract for handing out the basic, SMS-pay and community adapters for a context;
 * YgChannelAdapterBase and the singleton YgChannelAdapterFactory both implement it.
 */
package com.drateno.sdk.game.channel;

import android.content.Context;

import com.drateno.sdk.game.basic.YgBasicAdapterBase;
import com.drateno.sdk.game.community.YgCommunityAdapterBase;
import com.drateno.sdk.game.smspay.YgSmsPayAdapterBase;


public interface IAdapterFactory {


	public YgBasicAdapterBase getBasicAdapter(Context context);
	
	public YgSmsPayAdapterBase getSmsPayAdapter(Context context);
	
	public YgCommunityAdapterBase getCommunityAdapter(Context context);

}
