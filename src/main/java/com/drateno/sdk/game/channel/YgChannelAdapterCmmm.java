/*
 * Channel adapter named "cmmm". It plugs YgBasicAdapterCMMM and YgSmsPayAdapterCMMM into the
 * base's reflective getters and has no community adapter. It reports operator id 1 for SIM
 * matching and opts into the mul-CM check. During the splash it scales a bundled logo to cover the
 * screen and adds it, centred, to the root layout.
 */
package com.drateno.sdk.game.channel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorbeto.share.android.utils.RR;
import com.drateno.sdk.game.YgBuild;
import com.drateno.sdk.game.Drateno4GameSplashActivity;
import com.drateno.sdk.game.basic.YgBasicAdapterCMMM;
import com.drateno.sdk.game.smspay.YgSmsPayAdapterCMMM;
import com.drateno.sdk.game.umeng.YgOnlineConfig;

public class YgChannelAdapterCmmm extends YgChannelAdapterBase{
	
	public static final String GAME_CHANNEL_NAME = "cmmm";

	@Override
	public Class<?> getPayAdapterClass() {
		return YgSmsPayAdapterCMMM.class;
	}

	@Override
	public Class<?> getBasicAdapterClass() {
		return YgBasicAdapterCMMM.class;
	}

	@Override
	public Class<?> getCommunityAdapterClass() {
		return null;
	}

	@Override
	public String getChannelName() {
		return GAME_CHANNEL_NAME;
	}

	
	@Override
	public boolean showChannelLogo(Activity activity, ViewGroup rootLayout,Drateno4GameSplashActivity.ShowListener listener) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		double screenWidth = dm.widthPixels;
		double screenHeight= dm.heightPixels;
		// The resource must be a bitmap drawable, or this cast throws.
		BitmapDrawable bd = (BitmapDrawable) activity.getResources().getDrawable(RR.drawable(activity, "drateno_4_game_logo_cmmm"));
		Bitmap image = bd.getBitmap();
		
		double imageWidth = image.getWidth();
		double imageHeight = image.getHeight();
		
		double ratioScreen = screenWidth/screenHeight;
		double ratioImage = imageWidth/imageHeight;
		// scale the logo to fill the screen while keeping its aspect ratio
		double scaledWidth;
		double scaledHeight;
		// Example: a 1080x1920 screen (ratio 0.5625) with a 480x800 logo (ratio 0.6) takes the
		// else branch and gives 1152x1920. The width overflows by 72 px, so the logo covers the
		// screen instead of fitting inside it.
		if (ratioScreen > ratioImage) {
			scaledWidth = screenWidth;
			scaledHeight = screenWidth * (imageHeight/imageWidth);
		} else{
			scaledWidth = screenHeight * (imageWidth / imageHeight);
			scaledHeight = screenHeight;
		}
		image = Bitmap.createScaledBitmap(image, (int)scaledWidth, (int)scaledHeight, false);
		
		ImageView imageview = new ImageView(activity);
		imageview.setImageBitmap(image);
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(  
				RelativeLayout.LayoutParams.WRAP_CONTENT,  
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// CENTER_IN_PARENT only works when rootLayout is a RelativeLayout. ScaleType.CENTER does
		// no further scaling, so any overflow is trimmed evenly on both sides.
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		imageview.setScaleType(ImageView.ScaleType.CENTER);

		imageview.setLayoutParams(layoutParams);
		
		rootLayout.addView(imageview);

		// The listener is called right away on the calling thread, and returning true reports that
		// a logo was shown.
		listener.showChannelLogoFinish();
		return true;
	}
	
	@Override
	public int getIdOfOperator(){
		return 1;
	}
	
	@Override
	public boolean isCheckMulCM(){
		return true;
	}

	@Override
	public boolean isMulCM(Context context) {
		
    	
		YgChannelAdapterFactory factory = YgChannelAdapterFactory.getInstance();
    	String payChannelNames = factory.getUsePayChannelNames();
    	// Both names are found by substring search in the configured list. A list such as
    	// "cmmm,cmcc" passes, while a null list or one lacking either name returns false before
    	// any online config is read.
    	if(payChannelNames == null || payChannelNames.indexOf(GAME_CHANNEL_NAME) == -1 
    			|| payChannelNames.indexOf("cmcc") == -1 ){
    		return false;
    	}
    	
    	// The key joins the publish channel and the version name, for example payname_cm_abc_1.0.
    	// Only a value exactly equal to "cmmm" selects this channel.
    	String operatorStr = YgOnlineConfig.getInstance().getOnlineConfigInfo(context,
    			"payname_cm_" + YgBuild.getPublishChannelName(context) + "_" + YgBuild.getVersionName(context));
		if(operatorStr !=null && operatorStr.length()>0 
				&& operatorStr.equals(GAME_CHANNEL_NAME) ){
			return true;
		}
		
		return false;
	}

}
