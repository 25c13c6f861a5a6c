/*
 * Holds the adapters for one channel id and fills them in lazily. The channel adapter is looked up
 * through the factory's config. The basic, SMS-pay and community adapters are then taken from that
 * channel adapter and cached here. The constructor eagerly fetches and initialises the basic
 * adapter, so creating a model for a known id starts that adapter.
 */
package com.drateno.sdk.game.channel;

import android.content.Context;

import com.lorbeto.share.android.utils.YLog;
import com.drateno.sdk.game.basic.YgBasicAdapterBase;
import com.drateno.sdk.game.community.YgCommunityAdapterBase;
import com.drateno.sdk.game.smspay.YgSmsPayAdapterBase;

public class YgChannelAdapterModel {
	
	private static String TAG = "YgChannelAdapterModel";
	
	private Context mContext;
	private String mChannelId;
	private YgChannelAdapterBase mChannelAdapter;
	private YgBasicAdapterBase mBasicAdapter;
	private YgSmsPayAdapterBase mSmsPayAdapter;
	private YgCommunityAdapterBase mCommunityAdapter;
	
	public YgChannelAdapterModel(Context context,String channelId){
		mChannelId = channelId;
		mContext  = context;
		init();
	}
	
	private void init(){
		getBasicAdapter();
	}
	
	public YgBasicAdapterBase getBasicAdapter() {
    	if(mBasicAdapter == null){
    		YgChannelAdapterBase adapter = getChannelAdapter();
    		if(adapter != null){
    			// init runs only when the adapter is first stored in this model. Later calls
    			// return the cached instance without initialising it again.
    			mBasicAdapter = getChannelAdapter().getBasicAdapter(mContext);
    			mBasicAdapter.init(mContext);
    		}
    	}
		return mBasicAdapter;
	}
	
	public YgCommunityAdapterBase getCommunityAdapter() {
    	if(mCommunityAdapter == null && getChannelAdapter() != null){
    		mCommunityAdapter = getChannelAdapter().getCommunityAdapter(mContext);
    	}
		return mCommunityAdapter;
	}
	
	public YgSmsPayAdapterBase getSmsPayAdapter() {
    	if(mSmsPayAdapter == null && getChannelAdapter() != null){
    		mSmsPayAdapter = getChannelAdapter().getSmsPayAdapter(mContext);
    	}
		return mSmsPayAdapter;
	}
	
	public YgChannelAdapterBase getChannelAdapter(){
    	if(mChannelAdapter == null){
    		// The lookup is retried on every call while it yields null, and an error is logged
    		// each time. This happens, for example, for a null or unconfigured id.
    		mChannelAdapter = YgChannelAdapterFactory.getInstance().getChannelAdapter(mChannelId);
    	}
    	if(mChannelAdapter == null){
			YLog.e(TAG, "getChannelAdapter is null");
    	}
    	return mChannelAdapter;
	}
	
	public static YgChannelAdapterModel createChannelModel(Context context,String channelId){
		return new YgChannelAdapterModel(context,channelId);
	}

}
