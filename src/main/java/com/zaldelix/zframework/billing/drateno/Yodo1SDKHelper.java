/*
 * Static helpers that connect the game to the drateno SDK singletons. Each method takes the
 * current activity or application context from Drateno4GameBasic or Drateno4GameApplication and
 * passes it to the community, payment, analytics, sharing or online-config component. Several
 * feature switches combine a local basic-config property, read through getBasicConfigValue, with
 * an online-config value fetched by key. The activation-code flow runs from
 * showActivationCodeDialog through the SDK callback to an alert dialog, whose button reports the
 * outcome to native code through setShowActivationCode. Ad timing is kept in the private
 * SharedPreferences file "ADS_TIME": saveWDJAdsTime writes it and showWDJAds reads it.
 */
package com.zaldelix.zframework.billing.drateno;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import com.drateno.link.Yodo1ShareMsgListener;
import com.drateno.link.Yodo1WxImple;
import com.drateno.link.Yodo1WxShare;
import com.drateno.sdk.game.Drateno4GameApplication;
import com.drateno.sdk.game.Drateno4GameBasic;
import com.drateno.sdk.game.Drateno4GameCommunity;
import com.drateno.sdk.game.Drateno4GameSmsPay;
import com.drateno.sdk.game.activationcode.Drateno4GameCommonMethod;
import com.drateno.sdk.game.activationcode.Drateno4GameCommonMethodListener;
import com.drateno.sdk.game.umeng.YgAnalytics;
import com.drateno.sdk.game.umeng.YgOnlineConfig;

import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class Yodo1SDKHelper {
	
	/**
	 * Process-wide flag read by payForCmcc; the purchase callbacks in ZYodo1BillingManager set it
	 * to true on every outcome, including failure and cancel.
	 */
	static boolean isPayForCmcc=false;
	
	public static String getChannelName(){
		return Drateno4GameBasic.getInstance().getPublishChannelName(Drateno4GameBasic.getInstance().getCurrentActivity());
	}
	public static boolean isMusicAvailable(){
		return Drateno4GameBasic.getInstance().isMusicAvailable(Drateno4GameBasic.getInstance().getCurrentActivity());
		
	}
		
	public static void showMoreGames(){
		Drateno4GameCommunity.getInstance().showMoreGamesPage(Drateno4GameBasic.getInstance().getCurrentActivity());
	}
	
	public static void showKT(){
	}
	
	/**
	 * The activity is captured before the SDK call so the exit listener finishes that same
	 * activity, and only when the user confirms; declining leaves the game running.
	 */
	public static void exitGame(){
		final Activity activity = Drateno4GameBasic.getInstance().getCurrentActivity();
		
		Drateno4GameBasic.getInstance().exitGame(activity, new Drateno4GameBasic.Drateno4GameExitListener(){

			@Override
			public void onGameExit(boolean isConfirm) {
				if (isConfirm){
					activity.finish();
				}
			}
		});
	}

	/**
	 * Maps the game's IAP id to the SDK product id first; a null or empty mapping returns false
	 * without querying the SDK, otherwise the SDK's paid state for that product is returned.
	 */
	public static boolean isPaid(String iapId){
	    	boolean sdkIsPaid = false;
	    	String productId = IapIdProductIdTool.getProductId(iapId);
	    	if(productId != null && !"".equals(productId)){
	    		sdkIsPaid = Drateno4GameSmsPay.getInstance().isPaid(Drateno4GameApplication.getContext(), productId);
	    	}
	       
	        return sdkIsPaid;
	    }
	
	 /**
	  * Defaults to true when the key is absent or the config failed to load, unlike the other
	  * local switches here, which default to false; any value other than a case-insensitive "true"
	  * gives false through Boolean.parseBoolean.
	  */
	 public static boolean hasHardBilling(){
		    	Log.i("Yodo1SDKHelper", "hasHardBilling()");
		    	String value = Yodo1SDKHelper.getBasicConfigValue("hasHardBilling");
		    	if(value == null){
		    		return true;
		    	}
		        
		        return Boolean.parseBoolean(value); 
		    }
	 
	    public static boolean isSupportKT(){
	    	String value = Yodo1SDKHelper.getBasicConfigValue("isSupportKT");
	    	if(value == null){
	    		return false;
	    	}
	        
	        return Boolean.parseBoolean(value);

	    }

	    public static boolean isSupportWDJAds(){
	    	System.out.print("zhenli-------isSupportWDJAds---1");
	    	String value = Yodo1SDKHelper.getBasicConfigValue("isSupportWDJAds");
	    	if(value == null){
	    		return false;
	    	}
	        
	        return Boolean.parseBoolean(value);
	    }

	    /**
	     * Only an online value of exactly "on" enables ads: the online interval is parsed as an
	     * integer and stored, and CURRENT_TIME is reset to 0 so the next showWDJAds check passes
	     * at once; any other value stores ON_OFF false. A non-numeric interval makes
	     * Integer.parseInt throw NumberFormatException.
	     */
	    public static void saveWDJAdsTime(){
	    	SharedPreferences sp;
			SharedPreferences.Editor editor;
			sp=Drateno4GameApplication.getContext().getSharedPreferences("ADS_TIME", Activity.MODE_PRIVATE);
			editor = sp.edit();
	    	String on_off	 = YgOnlineConfig.getInstance().getOnlineConfigInfo(Drateno4GameBasic.getInstance().getCurrentActivity(), "AdsTime_wandoujia_2.0.1");
	    	if (on_off.equals("on")){
	    		String interval = YgOnlineConfig.getInstance().getOnlineConfigInfo(Drateno4GameBasic.getInstance().getCurrentActivity(), "AdsTime_interval_wandoujia_2.0.1");
	    		int adsTime=Integer.parseInt(interval);
	    		editor.putBoolean("ON_OFF", true);
	    		editor.putInt("ADS_TIME", adsTime);
	    		editor.putFloat("CURRENT_TIME", 0);
				editor.commit();
				System.out.println("save："+on_off+" "+adsTime+" "+SystemClock.uptimeMillis()); 
	    	}else{
	    		editor.putBoolean("ON_OFF", false);
	    		editor.commit();
	    	}
	    }

	 	/**
	 	 * Throttle check against the stored start time, with the interval read as seconds and
	 	 * compared to uptime in milliseconds. Example: ADS_TIME 60 and CURRENT_TIME 0 give a limit
	 	 * of 60000 ms, so at uptime 75000 the check passes and 75000 becomes the new start. A
	 	 * missing interval defaults to 60.
	 	 */
	 	public static void showWDJAds(){
	 		SharedPreferences sp;
			SharedPreferences.Editor editor;
			sp=Drateno4GameApplication.getContext().getSharedPreferences("ADS_TIME", Activity.MODE_PRIVATE);
			editor = sp.edit();
			boolean isOpen=sp.getBoolean("ON_OFF", false);
			if(isOpen){
				int adsTime=sp.getInt("ADS_TIME", 60);
				float startTime=sp.getFloat("CURRENT_TIME", 0);
				float currentTime=SystemClock.uptimeMillis();
				System.out.println("show："+adsTime+" "+startTime+" "+currentTime);
				if((currentTime-startTime)>(adsTime*1000)){
					editor.putFloat("CURRENT_TIME", currentTime);
					editor.commit();
				}
			}
	    }
	    
	    public static boolean payForCmcc(){
	    	return isPayForCmcc;
	    }
	    
	    public static void setPayForCmcc(boolean iscmcc){
	    	isPayForCmcc=iscmcc;
	    }
	   
	    /**
	     * Returns null both when the key is absent and when ConfigUtil provides no Properties, so
	     * callers treat a missing config the same as a missing key.
	     */
	    public static String getBasicConfigValue(String key){
	    	Properties properties = ConfigUtil.getInstance().getBasicConfigProperties();
	    	if(properties != null){
	    		return properties.getProperty(key);
	    	}
	        return null;
	    }
	    
	    public static boolean isMi3(){
	    	return getPhoneModel().equals("MI 3");
	    }
	    
	    /**
	     * Falls back to an empty string if reading Build.MODEL throws, so isMi3 compares against
	     * "" in that case.
	     */
	    public static String getPhoneModel(){
	    	String phoneModel = ""; 
			try {
				phoneModel = android.os.Build.MODEL;
			} catch (Exception e) {
			}
			return phoneModel;
	    }
	    
	    /**
	     * True only when the local "showActivationCode" parses true and the online value is
	     * exactly "on". The online key starts as "ActivateCode_" plus the channel name from the
	     * application context, is replaced when isFXSD is true, and is replaced again when
	     * xiaoMiPad is true, so xiaoMiPad wins when both are set. Example: isFXSD true and
	     * xiaoMiPad absent give "ActivateCode_cmmm_fxsd". A null or unrecognised online value
	     * leaves the feature closed.
	     */
	    public static boolean isShowActivationCode(){
	    	boolean result=false;
	    	String value = Yodo1SDKHelper.getBasicConfigValue("showActivationCode");
	    	System.out.println(value);
	    	if(value!=null){
	    		Context context= Drateno4GameApplication.getContext();
		    	String channelName=Drateno4GameBasic.getInstance().getPublishChannelName(context);
		    	System.out.println("channelName"+channelName);
		    	System.out.println("activity"+Drateno4GameBasic.getInstance().getCurrentActivity());
		    	String isfxsd=Yodo1SDKHelper.getBasicConfigValue("isFXSD");
		    	String id="ActivateCode_"+channelName;
		    	if(isfxsd!=null&&Boolean.parseBoolean(isfxsd)){
		    		id="ActivateCode_cmmm_fxsd";
		    	}
		    	String isxiaomipad=Yodo1SDKHelper.getBasicConfigValue("xiaoMiPad");
		    	if(isxiaomipad!=null&&Boolean.parseBoolean(isxiaomipad)){
		    		id="ActivateCode_xiaomipad";
		    	}
		    	String on_off	 = YgOnlineConfig.getInstance().getOnlineConfigInfo(Drateno4GameBasic.getInstance().getCurrentActivity(), id);
		    	boolean isOpen=false;
		    	System.out.println("on_off"+on_off);
		    	if (on_off==null){
		    		isOpen=false;
		    	}else if(on_off.equals("on")){
		    		isOpen=true;
		    	}else if(on_off.equals("off")){
		    		isOpen=false;
		    	}
		    	System.out.println("return---"+Boolean.parseBoolean(value)+"isOpen"+isOpen);
		    	if(Boolean.parseBoolean(value)&&isOpen){
		    		result=true;
		    	}
	    	}
	        return result;
	    }
	    
	    /**
	     * Same rule as isShowActivationCode, but it is gated by "showActivationReward" and always
	     * uses the plain "ActivateCode_" plus channel key, with no overrides.
	     */
	    public static boolean isShowActivationReward(){
	    	boolean result=false;
	    	String value = Yodo1SDKHelper.getBasicConfigValue("showActivationReward");
	    	if(value!=null){
	    		Context context= Drateno4GameApplication.getContext();
		    	String channelName=Drateno4GameBasic.getInstance().getPublishChannelName(context);
		    	String on_off = YgOnlineConfig.getInstance().getOnlineConfigInfo(Drateno4GameBasic.getInstance().getCurrentActivity(), "ActivateCode_"+channelName);
		    	boolean isOpen=false;
		    	if (on_off==null){
		    		isOpen=false;
		    	}else if(on_off.equals("on")){
		    		isOpen=true;
		    	}else if(on_off.equals("off")){
		    		isOpen=false;
		    	}
		    	if(Boolean.parseBoolean(value)&&isOpen){
		    		result=true;
		    	}
	    	}
	        return result;
	    }

	    /**
	     * The online key is fixed and does not depend on the channel; both the local and the
	     * online switch must be on.
	     */
	    public static boolean isShow18183(){
	    	boolean result=false;
	    	String value = Yodo1SDKHelper.getBasicConfigValue("SHOW18183");
	    	if(value!=null){
	    		Context context= Drateno4GameApplication.getContext();
		    	String channelName=Drateno4GameBasic.getInstance().getPublishChannelName(context);
		    	String on_off = YgOnlineConfig.getInstance().getOnlineConfigInfo(Drateno4GameBasic.getInstance().getCurrentActivity(), "SHOW18183_91");
		    	boolean isOpen=false;
		    	if (on_off==null){
		    		isOpen=false;
		    	}else if(on_off.equals("on")){
		    		isOpen=true;
		    	}else if(on_off.equals("off")){
		    		isOpen=false;
		    	}
		    	if(Boolean.parseBoolean(value)&&isOpen){
		    		result=true;
		    	}
	    	}
	        return result;
	    }
	    
	    /**
	     * Inverted default: isOpen starts true, so a missing or unrecognised online value keeps
	     * sharing enabled and only an exact "off" disables it. The local SHOW_FENXIANG value must
	     * still parse true.
	     */
	    public static boolean isShowFenXiang(){
	    	boolean result=false;
	    	String value = Yodo1SDKHelper.getBasicConfigValue("SHOW_FENXIANG");
	    	if(value!=null){
	    		Context context= Drateno4GameApplication.getContext();
		    	String channelName=Drateno4GameBasic.getInstance().getPublishChannelName(context);
		    	String on_off = YgOnlineConfig.getInstance().getOnlineConfigInfo(Drateno4GameBasic.getInstance().getCurrentActivity(), "SHOW_FENXIANG_"+channelName);
		    	boolean isOpen=true;
		    	if (on_off==null){
		    		isOpen=true;
		    	}else if(on_off.equals("on")){
		    		isOpen=true;
		    	}else if(on_off.equals("off")){
		    		isOpen=false;
		    	}
		    	if(Boolean.parseBoolean(value)&&isOpen){
		    		result=true;
		    	}
	    	}
	        return result;
	    }
	    
	    public static boolean showPromotion(){
	    	String value = Yodo1SDKHelper.getBasicConfigValue("showPromotion");
	    	if(value == null){
	    		return false;
	    	}
	    	return Boolean.parseBoolean(value); 
	    }

	    /**
	     * Only the two listed channel names query the online config; for any other channel on_off
	     * stays empty and the result is false. Null or empty gives false, "on" gives true, "off"
	     * gives false, and any other value keeps the initial true.
	     */
	    public static boolean isShowBaiDuDK(){
    		String on_off="";
    		Log.i("zhenli",getChannelName());
    		if(getChannelName().equals("baidu01")||getChannelName().equals("anzhuo91")){
    			on_off = YgOnlineConfig.getInstance().getOnlineConfigInfo(Drateno4GameBasic.getInstance().getCurrentActivity(), "ShowBaiduDuoku");
    		}
    		boolean isOpen=true;
    		if (on_off==null||on_off.equals("")){
    			isOpen=false;
    		}else if(on_off.equals("on")){
    			isOpen=true;
    		}else if(on_off.equals("off")){
    			isOpen=false;
    		}
    		Log.i("zhenli","isOpen:"+isOpen);
	    	return isOpen;
	    }
	    /**
	     * Does nothing unless both FENXIANG_APPID and FENXIANG_URL are configured. It initialises
	     * the share component with the app id and sends a message with the score in its title and
	     * description, linking to the URL. The "weixinshare" event is logged when the share is
	     * sent, and "weixinsuccess" only from the listener's onSuccess.
	     */
	    public static void gotoFenXiangActivity(int score){
	    	String value=Yodo1SDKHelper.getBasicConfigValue("FENXIANG_APPID");
	    	if(value!=null){
	    		System.out.println(value+"zhenli---------");
	    		Yodo1WxImple wxImple = new Yodo1WxImple(Drateno4GameBasic.getInstance().getCurrentActivity(), value);
	    		String url =Yodo1SDKHelper.getBasicConfigValue("FENXIANG_URL");
		    	if(url!=null){
		    		Yodo1ShareMsgListener listener=new Yodo1ShareMsgListener() {
						@Override
						public void onSuccess() {
							Yodo1SDKHelper.umengEvent("weixinsuccess");
						}
						
						@Override
						public void onFailed() {
							
						}
						
						@Override
						public void onCanceled() {
							
						}
					};
					Yodo1WxShare.init(Drateno4GameBasic.getInstance().getCurrentActivity(), value);
					Yodo1WxShare.getInstance().shareMsg(Drateno4GameBasic.getInstance().getCurrentActivity(), "我在《割绳子2》中获得了"+score+"的高分！求小伙伴们超越！", "我在《割绳子2》中获得了"+score+"的高分！求小伙伴们超越！快来一起玩！", url, null, false,listener);
					System.out.println(Yodo1WxShare.getInstance());
					Yodo1SDKHelper.umengEvent("weixinshare");
		    	}
	    	}
	    }
   	    public static void umengEvent(String event_id){
   	  	// Events are reported against the current activity's base context.
   	  	YgAnalytics.onEvent(Drateno4GameBasic.getInstance().getCurrentActivity().getBaseContext(), event_id);
   	  }
   	  /**
   	   * Hands the URI to whatever app handles ACTION_VIEW, started from the current activity; if
   	   * no app can handle it, startActivity throws ActivityNotFoundException.
   	   */
   	  public static void OpenUri(String uriText) {
    		Uri uri = Uri.parse(uriText);
    		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    		Drateno4GameBasic.getInstance().getCurrentActivity().startActivity(intent);
    	}
	    public static void showActivationCodeDialog(){
	    	// Runs SDK common method 1 and parses its JSON reply. State 0 shows a failure dialog
	    	// and state 1 a success dialog. State 2 tells the native side to hide the activation
	    	// code at once, with no dialog. Other states are ignored, and malformed JSON or a
	    	// missing "state" is caught and printed.
	    	Drateno4GameCommonMethod.excuteCommonMethod(Drateno4GameBasic.getInstance().getCurrentActivity(), 1, null, new Drateno4GameCommonMethodListener() {
	    		public void callback(String jon){
	    			try {
	    				JSONObject json = new JSONObject(jon);
	    				int state = json.getInt("state");
	    				switch (state) {
	    				case 0://失败
	    					String error = json.optString("error");
	    					showActivationCodeResult(state, "激活码验证失败");
	    					break;
	    				case 1://成功
	    					showActivationCodeResult(state, "激活码验证成功");
	    					break;
	    				case 2:
	    					setShowActivationCode(false);
	    					break;
	    				default:
	    					break;
	    				}
	    			} catch (JSONException e) {
	    				e.printStackTrace();
	    			}
	    		}
	    	});
	    }
	    
	    /**
	     * The outcome reaches native code only when the positive button is clicked, after the
	     * dialog is dismissed: state 0 hides the activation code and state 1 keeps showing it.
	     * Closing the dialog another way reports nothing.
	     */
	    public static void showActivationCodeResult(int state,String msg)
	    {
	    	Activity activity = Drateno4GameBasic.getInstance().getCurrentActivity();
	    	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	    	builder.setTitle("提示");
			builder.setMessage(msg);
    		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) {
    				dialog.dismiss();
    				switch (state) {
					case 0:
    					Yodo1SDKHelper.setShowActivationCode(false);
    					System.out.println("---------激活码验证失败------------------");
						break;
					case 1://成功
						System.out.println("---------激活码验证成功------------------");
						Yodo1SDKHelper.setShowActivationCode(true);
						break;

					default:
						break;
					}
    			}
    		});
    		builder.show();
	    	
	    }
	    
	    /**
	     * Implemented through JNI; the native library must be loaded before any call, or the call
	     * throws UnsatisfiedLinkError.
	     */
	    public static native void setShowActivationCode(boolean isShow);
}
