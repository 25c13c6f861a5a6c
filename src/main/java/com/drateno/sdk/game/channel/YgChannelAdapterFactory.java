/*
 * Picks the pay channel for the app and routes adapter requests to it. The nested
 * ChannelConfigInfo reads the raw properties resource once and builds one channel adapter per
 * configured name by reflection. The nested ChannelManage runs the matching rules on every request
 * to get a channel id, and caches one YgChannelAdapterModel per id. Each public adapter getter
 * goes through that current model. destroyChannel releases the cached basic adapters and drops
 * both nested singletons, so the next request reads the config again and rebuilds the adapters.
 */
package com.drateno.sdk.game.channel;

import android.content.Context;
import android.util.Log;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.android.utils.YLog;
import com.lorbeto.share.utils.OperatorUtils;
import com.lorbeto.share.utils.StringUtils;
import com.drateno.sdk.game.Drateno4GameApplication;
import com.drateno.sdk.game.basic.YgBasicAdapterBase;
import com.drateno.sdk.game.community.YgCommunityAdapterBase;
import com.drateno.sdk.game.instance.manage.YgIinstanceManage;
import com.drateno.sdk.game.instance.manage.YgInstanceManage;
import com.drateno.sdk.game.smspay.YgSmsPayAdapterBase;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;


public class YgChannelAdapterFactory implements IAdapterFactory,YgIChannelConst,YgIinstanceManage{
	
	private static final String TAG = "YgChannelAdapterFactory";
	
    private static YgChannelAdapterFactory instance;
    
    
    /**
     * Created lazily with no locking. Each new instance is registered with YgInstanceManage under
     * this class name, including a fresh one made after destroyInstance.
     */
    public static YgChannelAdapterFactory getInstance(){
        if(null == instance){
        	instance = new YgChannelAdapterFactory();
        	YgInstanceManage.getInstance().addManage(YgChannelAdapterFactory.class.getName(), instance);
        }
        return instance;
    }
    
    private YgChannelAdapterFactory(){
    	
    }    
    
    public YgChannelAdapterBase getCurChannelAdapter(Context context) {
    	return ChannelManage.getInstance().getCurChannelModel(context).getChannelAdapter();
	}

	@Override
	public YgBasicAdapterBase getBasicAdapter(Context context) {
		return ChannelManage.getInstance().getCurChannelModel(context).getBasicAdapter();
	}

	@Override
	public YgSmsPayAdapterBase getSmsPayAdapter(Context context) {
		
		// The channel id can be null when nothing matches. The model stored under that null key
		// has no channel adapter, so this returns null.
		YgChannelAdapterModel model = ChannelManage.getInstance().getCurChannelModel(context);
		YgChannelAdapterBase adapter = model.getChannelAdapter();
		if(adapter != null){
			return model.getSmsPayAdapter();
		}else{
			return null;
		}
		
	}

	@Override
	public YgCommunityAdapterBase getCommunityAdapter(Context context) {
		return ChannelManage.getInstance().getCurChannelModel(context).getCommunityAdapter();
	}
	
	public String getMatchPayChannelName(Context context) {
		YgChannelAdapterBase adapter = ChannelManage.getInstance().getCurChannelModel(context).getChannelAdapter();
		// Returns an empty string, not null, when no channel adapter resolves.
		return adapter != null ? adapter.getChannelName() : "";
	}
	
	public boolean isSpecificPayChannelId(){
		return ChannelConfigInfo.getInstance().isSpecificPayChannelId();
	}
	
	public String getSpecifyPayChannelName(){
		return ChannelConfigInfo.getInstance().getSpecifyPayChannelName();
	}
	
	public String getUsePayChannelNames(){
		return ChannelConfigInfo.getInstance().getUsePayChannelNames();
	}
	
	public YgChannelAdapterBase getChannelAdapter(String payChannelId){
		return ChannelConfigInfo.getInstance().getChannelAdapter(payChannelId);
	}
	
	/**
	 * The basic adapters are destroyed before the config is dropped. Afterwards the next call
	 * rebuilds both singletons from the resource.
	 */
	public void destroyChannel(){
		ChannelManage.getInstance().destroy();
		ChannelConfigInfo.getInstance().destroy();
	}
	
    @Override
	public void destroyInstance(){
    	instance = null;
    }
    
    /**
     * Holds the parsed channel config and the adapters built from it. The constructor uses the
     * application context from Drateno4GameApplication, so that context must exist before first
     * use.
     */
    private static class ChannelConfigInfo{
    	private static ChannelConfigInfo instance = null;
        public static ChannelConfigInfo getInstance(){
            if(null == instance){
            	instance = new ChannelConfigInfo();
            }
            return instance;
        }
        
        public void destroy(){
        	instance = null;
        }
        
        /**
         * Set only when payChannelName is non-empty; otherwise it stays null.
         */
        private String mSpecifyPayChannelName;
        private String mUsePayChannelNames;
        /**
         * Holds only adapters that could be created, in the order their names are listed in the
         * config.
         */
        ArrayList<YgChannelAdapterBase> supportChannels = new ArrayList<YgChannelAdapterBase>();
        
        private ChannelConfigInfo(){
        	
        	readSupportPayChannel(Drateno4GameApplication.getContext());
        }

		private void readSupportPayChannel(Context context) {
			Properties properties = new Properties();

			try {
				InputStream inputStream = context.getResources().openRawResource(RR.raw(context, "drateno_4_game_common_config"));
				properties.load(inputStream);
				inputStream.close();
				
				String payChannelName = properties.getProperty("payChannelName", "");
				// A fixed payChannelName wins: for example, payChannelName=cmmm builds only the
				// cmmm adapter and skips matching. Without it, usePayChannels (such as cmmm,cmcc)
				// supplies the candidates. On an IOException both names stay null and the list
				// stays empty.
				if(payChannelName != null && payChannelName.length() >0 ){
					mUsePayChannelNames = payChannelName;
					mSpecifyPayChannelName = payChannelName;
				}else{
					mUsePayChannelNames = properties.getProperty("usePayChannels", "");
				}
				supportChannels = getAllChannelAdapters(mUsePayChannelNames);
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		private ArrayList<YgChannelAdapterBase> getAllChannelAdapters(String usePayChannels){
			ArrayList<YgChannelAdapterBase> yodo1GameChannelAdapterList = new ArrayList<YgChannelAdapterBase>();
			if(usePayChannels != null && usePayChannels.length() >0 ){
				// Names are not trimmed, so "cmmm, cmcc" yields " cmcc". That name resolves to no
				// class and is dropped.
				String[] assignChannelNames =  usePayChannels.split(",");
				for(String channelName : assignChannelNames){
					YgChannelAdapterBase channelAdapter = YgChannelAdapterFactory.newChannelAdapter(channelName);
					if(channelAdapter != null){
						yodo1GameChannelAdapterList.add(channelAdapter);
					}
				}
			}
			return yodo1GameChannelAdapterList;
		}
		
		public boolean isSpecificPayChannelId(){
			return mSpecifyPayChannelName != null && mSpecifyPayChannelName.length() > 0;
		}
		
		public String getSpecifyPayChannelName(){
			return mSpecifyPayChannelName;
		}
		
		public String getUsePayChannelNames(){
			return mUsePayChannelNames;
		}
		
		public List<YgChannelAdapterBase> getSupportChannels(){
			return supportChannels;
		}
		
		/**
		 * Linear scan by exact name. A null or empty name gives false.
		 */
		public boolean isSupportChannel(String channelAdapterName){
			if(channelAdapterName != null && channelAdapterName.length() >0 ){
				
				int channelNum = supportChannels.size();
				for(int i = 0; i < channelNum; i++){
					if(supportChannels.get(i).getChannelName().equals(channelAdapterName)){
						return true;
					}
				}
				return false;
			}else{
				return false;
			}
		}
		
		/**
		 * With duplicate names, the first adapter in config order is returned. A null or empty
		 * name, or an unknown one, gives null.
		 */
		public YgChannelAdapterBase getChannelAdapter(String adapterName) {
			if(adapterName != null && adapterName.length() >0 ){
				
				int channelNum = supportChannels.size();
				for(int i = 0; i < channelNum; i++){
					if(supportChannels.get(i).getChannelName().equals(adapterName)){
						return supportChannels.get(i);
					}
				}
				return null;
			}else{
				return null;
			}
		}
		
    }
    
    private static class ChannelManage{
    	private static ChannelManage instance = null;
        public static ChannelManage getInstance(){
            if(null == instance){
            	instance = new ChannelManage();
            }
            return instance;
        }
    	
        /**
         * Keyed by matched channel id; the key can be null. Each model is created once and kept
         * until destroy.
         */
        private Map<String,YgChannelAdapterModel> mChannelList = new HashMap<String,YgChannelAdapterModel>();
        
        /**
         * The match runs again on every call, so a change in SIM, online config or connectivity
         * can switch to a different cached model.
         */
        public YgChannelAdapterModel getCurChannelModel(Context context){
        	String channelId = getMatchChannelId(context);
        	YgChannelAdapterModel model = null;
        	if(mChannelList.containsKey(channelId) == true){
        		model = mChannelList.get(channelId);
        	}else{
        		model = YgChannelAdapterModel.createChannelModel(context, channelId);
        		if(model == null){
        			Log.e(TAG, "has not supported pay channel");
        		}else{
        			mChannelList.put(channelId, model);
        		}
        		
        	}
        	return model;
        }
        
		/**
		 * Only basic adapters get destroy(); SMS-pay and community adapters are just released with
		 * the map.
		 */
		public void destroy(){
			Iterator<YgChannelAdapterModel>itr = mChannelList.values().iterator();
    		while(itr.hasNext()){
    			YgChannelAdapterModel model = itr.next();
    			YgBasicAdapterBase basicAdapter = model.getBasicAdapter();
    			if (basicAdapter != null) {
    				basicAdapter.destroy();
				}
    		}
        	instance = null;
        }
        /**
         * Order of precedence: a fixed name from config; then, in config order, the first adapter
         * whose enabled connect or mul-CM test passes; then an adapter whose operator id is above
         * zero and equals the SIM's; then the highest getNoMatchPriority above zero.
         */
        private static String getMatchChannelId(Context context){
        	String outChannelId = ChannelConfigInfo.getInstance().getSpecifyPayChannelName();
        	if(ChannelConfigInfo.getInstance().isSpecificPayChannelId() == false){
        		
        		List<YgChannelAdapterBase> channelAdapters = ChannelConfigInfo.getInstance().getSupportChannels();
        		int len = channelAdapters.size();
				for (int i = 0; i < len; i++) {
					YgChannelAdapterBase channel = channelAdapters.get(i);
					if(channel != null){
						// Within one adapter the connect test runs before the mul-CM test, and
						// each test runs only when its isCheck flag is true.
						if(channel.isCheckConnect()){
							if(channel.isConnected(context)){
								outChannelId = channel.getChannelName();
								return outChannelId;
							}
						}
						
						if(channel.isCheckMulCM()){
							if(channel.isMulCM(context)){
								outChannelId = channel.getChannelName();
								return outChannelId;
							}
						}
						
					}
				}
				

        		// Operator id 0 never matches here, because only adapters with ids above zero are
        		// compared.
        		int simChannelId = OperatorUtils.getOperatorChannelId(context);
        		for (int i = 0; i < len; i++) {
        			YgChannelAdapterBase channel = channelAdapters.get(i);
    				if (ChannelConfigInfo.getInstance().isSupportChannel(channel.getChannelName())
    						&& channel.getIdOfOperator() > 0 
    						&& channel.getIdOfOperator()== simChannelId) {
    					outChannelId = channel.getChannelName();
    					return outChannelId;
					}
				}
        		
        		String priorityChannelId = null;
				int priority = 0;
        		for (int i = 0; i < len; i++) {
        			YgChannelAdapterBase channel = channelAdapters.get(i);
    				int num = channel.getNoMatchPriority();
    				// The comparison is strict, so with equal priorities, such as two at 97, the
    				// adapter listed first wins.
    				if (num > 0 && num > priority) {
    					priority = num;
    					priorityChannelId = channel.getChannelName();
    				}
				}
        		if(priorityChannelId != null){
        			outChannelId = priorityChannelId;
        			return outChannelId;
        		}

        		// Reached with no match, so this returns null, because mSpecifyPayChannelName is
        		// unset in this branch.
        		YLog.i(TAG, "has not match channel ID");
        	}
        	return outChannelId;
        }
    	
    }
    
	@SuppressWarnings("unchecked")
	private static YgChannelAdapterBase newChannelAdapter(String channelAdapterName) {
		Class<YgChannelAdapterBase> adapterClass = null;
		YgChannelAdapterBase adapter = null;
		try {
			// The class name is CHANNEL_CLASS_NAME_PREFIX followed by the name after
			// StringUtils.firstCharToUpper. Any failure, such as a missing class, a wrong type or
			// no usable constructor, is logged and yields null, which getAllChannelAdapters skips.
			adapterClass = (Class<YgChannelAdapterBase>) Class.forName(CHANNEL_CLASS_NAME_PREFIX+ StringUtils.firstCharToUpper(channelAdapterName));
			adapter = adapterClass.newInstance();
		} catch (Exception e) {
			Log.w("aaa", "pkgname has not sdk");
		}
		return adapter;
	}
}
