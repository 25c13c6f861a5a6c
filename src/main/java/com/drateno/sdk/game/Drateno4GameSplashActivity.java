/*
 * Full-screen launch activity that shows up to two logo screens in turn, then starts the game's
 * main activity named in a per-channel raw properties resource. startLoop is a small state machine
 * driven by curShowIndex. Each pass advances the index and then either shows a screen or recurses
 * into the next step. Each shown screen calls ShowListener, which posts a delayed message whose
 * handler calls startLoop again. The hand-off waits until the window has focus, saves a music
 * state to shared preferences and finishes the splash.
 */
package com.drateno.sdk.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.android.utils.YLog;
import com.lorbeto.share.android.utils.YoSharedPreferences;
import com.lorbeto.share.utils.PropertiesUtils;
import com.drateno.attach.utils.Drateno4AttachUtils;
import com.drateno.sdk.game.channel.YgChannelAdapterFactory;
import com.drateno.sdk.game.instance.manage.YgInstanceManage;

import java.util.Properties;

/**
 * 闪屏界面
 */
public class Drateno4GameSplashActivity extends Activity {

    private final static String TAG = "Yodo14GameSplashActivity";

    private RelativeLayout layout;
    /**
     * Set in init; its two callbacks decide how long each logo stays before the next startLoop
     * pass.
     */
    private ShowListener showListener;

    /**
     * The handler does not read the what value, so any message sent to myHandler leads to
     * startLoop.
     */
    private static final int msg_what_loop = 0;
    private static final int msg_what_finish = 1;
    private static final int msg_what_goMainActivity = 1;

	/**
	 * Created in init before startLoop runs; onDestroy removes its pending messages.
	 */
	private Handler myHandler;

    private static final int what_go_run = 0;
    private static final int what_show_channel_logo=1;
    private static final int what_show_drateno_logo=2;

    /**
     * Current step of startLoop: 0 shows the channel logo, 1 the drateno logo, and 2 or more goes
     * to the main activity.
     */
    private int curShowIndex =0;

    // 已经显示了channel logo
    private static final int show_index_show_channel_logo=0;

    // 已经显示了 drateno logo
    private static final int show_index_show_drateno_logo=1;

    // 已经显示了 drateno logo, 并且可以点击跳转到MainActivity
    private static final int show_index_go_mainactivity =2;

    /**
     * Set by a subclass in setIsFromCmccPay. When true, the loop starts at the drateno logo step
     * and showYodo1LogoFinish uses different delays.
     */
    protected boolean isFromCmccPay = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 全屏设置
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout layout = new RelativeLayout(this);
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layout.setBackgroundColor(Color.BLACK);
        this.layout = layout;
        setContentView(layout);

        // 销毁上次残留的SDK实例
        if (!Drateno4GameBasic.isDestroyed()) {
            Drateno4GameBasic.getInstance().destroy();
        }
        YgInstanceManage.isSdkDestroyed = false;

        // init must run before startLoop because the logo screens call showListener and schedule
        // on myHandler.
        init();

        // Called after init and before startLoop, so a subclass can set the flag that picks the
        // starting step.
        setIsFromCmccPay();

        if(isFromCmccPay){
            curShowIndex = show_index_show_drateno_logo;
        }

        startLoop();

    }

    /**
     * Empty by default; a subclass overrides it to set isFromCmccPay.
     */
    protected void setIsFromCmccPay() {

    }

    private void init(){
        showListener = new ShowListener() {

            @Override
            public void showYodo1LogoFinish(boolean myChannel) {
                // With isFromCmccPay set, the wait depends on myChannel, which is true only when
                // called from showCmccIniting. In that case it waits 2300 ms on SDK level 10 or
                // lower and 100 ms above it; in every other case the drateno logo stays 1300 ms.
                if(isFromCmccPay){
                    if(myChannel){
                        int sdk_int = 0;
                        if(Build.VERSION.SDK != null || Build.VERSION.SDK.equals("")){
                            sdk_int = Integer.parseInt(Build.VERSION.SDK);
                        }
                        if(sdk_int <=10){
                            myHandler.sendEmptyMessageDelayed(msg_what_loop, 2300);
                        }
                        else{
                            myHandler.sendEmptyMessageDelayed(msg_what_loop, 100);
                        }

                    }
                    else{
                        myHandler.sendEmptyMessageDelayed(msg_what_loop, 1300);
                    }


                }
                else{
                    myHandler.sendEmptyMessageDelayed(msg_what_loop, 1300);
                }


            }

            @Override
            public void showChannelLogoFinish() {
                // The channel logo stays 1300 ms before the next startLoop pass.
                myHandler.sendEmptyMessageDelayed(msg_what_loop, 1300);
            }
        };
        createHandler();

        Drateno4AttachUtils.onCreate(this);
    }

    /**
     * Each pass increments curShowIndex before acting, so a skipped screen recurses straight into
     * the next step and a shown one resumes through the handler. Example with showChannelLogo
     * false and showYodo1Logo true: index 0 becomes 1 and recurses, 1 becomes 2 and shows the
     * logo, and 1300 ms later index 2 calls goMainActivity.
     */
    private void startLoop() {

        // 获取渠道配置信息
        ConfigInfo configInfo = getConfigInfo();

        // Nothing schedules another pass here, so without config the splash stays on its current
        // screen.
        if(configInfo == null){
            // 配置读取失败,不再继续
            return;
        }

        if(curShowIndex == show_index_show_channel_logo){
            curShowIndex ++;
            if(configInfo.showChannelLogo){
                showChannelLogo();
            }
            else{
                startLoop();
            }
        }
        else if(curShowIndex == show_index_show_drateno_logo){
            curShowIndex++;
            if (configInfo.showYodo1Logo) {
                showYodo1Logo();
            }
            else{
                // With the drateno logo disabled but isFromCmccPay set, showCmccIniting still
                // waits through showYodo1LogoFinish(true) instead of moving on at once.
                if(isFromCmccPay){
                    showCmccIniting();
                }
                else{
                    startLoop();
                }
            }
        }
        else{
            // From step 2 on the index is no longer advanced, so every later pass, including the
            // 1000 ms retries, lands here again.
            goMainActivity();
        }


    }

    private void createHandler(){
        myHandler = new Handler(){
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                startLoop();
            };
        };
    }

    private boolean canSkip = false;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // goMainActivity waits until this focus flag is true.
        canSkip = hasFocus;
    }

    /**
     * go to main activity
     */
    private void goMainActivity() {

        // Without window focus, retry in 1000 ms; curShowIndex stays at 2, so the retry comes back
        // here.
        if (!canSkip) {
            myHandler.sendEmptyMessageDelayed(msg_what_loop, 1000);
            return;
        }

        // 获取渠道配置信息
        ConfigInfo configInfo = getConfigInfo();

        if(configInfo == null){
            YLog.e(TAG, "goMainActivity failed");
            return;
        }

        String mainClassName = configInfo.mainClassName;


        if(mainClassName==null || mainClassName.length()<=0){
            YLog.e(TAG, "mainClassName===="+mainClassName);
            YLog.e(TAG, "goMainActivity failed");
            return;
        }

        Intent intent = new Intent();
        // The class name is resolved inside this app's own package.
        intent.setClassName(this, mainClassName);

        startActivity(intent);

        // Called right after startActivity so that the launch plays no transition animation.
        clearAnimation();

        // 记住背景音乐状态
        String key_is_set_music = "isSetMusic";
        String  key_is_music_available= "isMusicAvailable";
        // isSetMusic is set to false before isMusicAvailable is written and back to true
        // afterwards, so isSetMusic reads true only once the availability value is stored.
        YoSharedPreferences.setSharedPre(this, "Drateno_4_game_Music", key_is_set_music, "false");
        boolean isMusicAvailable = Drateno4GameBasic.getInstance().isMusicAvailable(this);
        YoSharedPreferences.setSharedPre(this, "Drateno_4_game_Music", key_is_music_available, isMusicAvailable+"");
        YoSharedPreferences.setSharedPre(this, "Drateno_4_game_Music", key_is_set_music, "true");

        finish();
    }

    /**
     * 清除页面切换时的过渡动画
     */
    private void clearAnimation() {
        // Build.VERSION.SDK holds the API level as a string; overridePendingTransition exists from
        // level 5.
        if (Integer.parseInt(Build.VERSION.SDK) >= 5) {
            overridePendingTransition(0, 0);
        }
        else {
            YLog.w(TAG,
                    "device os version level < 5,do not clear activity transition animation");
        }
    }

    /**
     * 渠道logo
     * showChannelLogoFinish
     */
    private void showChannelLogo() {

        // With a specific pay channel, the channel adapter gets the layout and showListener and
        // may show its own logo. If it returns false, the logo named after the pay channel is
        // used; in the other case the publish channel name picks the drawable.
        if (YgChannelAdapterFactory.getInstance().isSpecificPayChannelId()) {
            boolean showed = YgChannelAdapterFactory.getInstance().getCurChannelAdapter(this).showChannelLogo(this, layout, showListener);
            if (showed) {
                return;
            }
            String payChannel = Drateno4GameBasic.getInstance().getChannelName(this);
            showChannelLogo(payChannel);
        } else {
            String publishChannel = YgBuild.getPublishChannelName(this);
            showChannelLogo(publishChannel);
        }

        return;
    }

    /**
     * 绑定logo
     * showChannelLogoFinish
     */
    private void showChannelLogo(String name) {

        // 设置布局
        layout.setBackgroundColor(Color.WHITE);

        ImageView imageview = new ImageView(this);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        imageview.setLayoutParams(params);
        imageview.setScaleType(ScaleType.FIT_XY);
        // For example, channel name abc gives the drawable name drateno_4_game_logo_abc, which is
        // looked up with RR.drawable.
        String logoName = "drateno_4_game_logo_" + name;
        int resId = RR.drawable(this, logoName);
        imageview.setImageResource(resId);

        layout.addView(imageview);
        // The callback only schedules the next step; the logo stays in the layout, and views added
        // later are drawn over it.
        showListener.showChannelLogoFinish();
    }

    /**
     * drateno logo
     * showYodo1LogoFinish(false)
     */
    private void showYodo1Logo() {

        RelativeLayout logoLayout = new RelativeLayout(this);
        logoLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // 判断yodo1_4_game_logo_replaceyodo1_channel是否存在
        String publishChannel = YgBuild.getPublishChannelName(this);
        String logoName = "yodo1_4_game_logo_replaceyodo1_" + publishChannel;
        // Background priority: first a drawable named yodo1_4_game_logo_replaceyodo1_ plus the
        // publish channel, then a custom-colour bitmap when yodo1SplashBgColor is set, then the
        // default gradient splash.
        int resId = RR.drawable(this, logoName);
        if (resId > 0) {
            logoLayout.setBackgroundResource(resId);
        } else {
            int color = getYodo1SplashBgColor();
            //自定义闪屏图片
            if (color != 0) {
                logoLayout.setBackgroundDrawable(new BitmapDrawable(createYodo1CustomLogo(this, color)));
            } else {
                logoLayout.setBackgroundDrawable(new BitmapDrawable(Drateno4GameUtils.createYodo1Splash(this)));
            }
        }
        this.layout.addView(logoLayout);
        // false selects the non-myChannel timing in showYodo1LogoFinish.
        showListener.showYodo1LogoFinish(false);
    }

    // 读取自定义闪屏背景色, 未配置时返回0
    private int getYodo1SplashBgColor(){
        String yodo1SplashBgColor = getBasicConfig().getProperty("yodo1SplashBgColor");
        int color = 0;
        if (yodo1SplashBgColor != null && yodo1SplashBgColor.length() != 0) {
            // The first two characters are dropped, the rest is parsed as hex into a long, and the
            // cast to int keeps the low 32 bits. Example: 0xFF000000 becomes FF000000, then
            // 4278190080, then -16777216, which is opaque black. A value that parses to 0 is
            // handled the same as an unset one.
            color = (int) Long.parseLong(yodo1SplashBgColor.substring(2, yodo1SplashBgColor.length()), 16);
        }
        return color;
    }

    /**
     * Draws the drateno_logo_custom drawable centred on a screen-sized bitmap filled with color.
     */
    private Bitmap createYodo1CustomLogo(Context context, int color) {
        Resources res = context.getResources();
        Bitmap logo = ((BitmapDrawable)res.getDrawable(RR.drawable(context, "drateno_logo_custom"))).getBitmap();
        int dw = res.getDisplayMetrics().widthPixels;
        int dh = res.getDisplayMetrics().heightPixels;
        boolean landscape = dw > dh;

        int maxLogoWidth= 0;
        // Landscape caps the logo at two thirds of the width and portrait at the width minus 10.
        // Only wider logos are shrunk, keeping their aspect ratio: on 1920x1080, a 1600x400 logo
        // becomes 1280x320 and is drawn at (320, 380).
        if (landscape){
            maxLogoWidth= dw * 2/3;
        }else{
            maxLogoWidth= dw - 10;
        }
        int logoW= logo.getWidth();
        if (logoW > maxLogoWidth) {
            logo = Bitmap.createScaledBitmap(logo, maxLogoWidth,logo.getHeight()*maxLogoWidth/logoW, true);
        }
        Bitmap bitmap = Bitmap.createBitmap(dw, dh, Config.ARGB_8888);

        Paint p = new Paint();
        p.setAntiAlias(true);
        Canvas c = new Canvas(bitmap);
        c.drawColor(color);
        // 绘制logo
        c.drawBitmap(logo,(dw-logo.getWidth())/2, (dh-logo.getHeight())/2, p);
        return bitmap;
    }

    private void showCmccIniting(){
        showListener.showYodo1LogoFinish(true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued loop messages so that no delayed startLoop runs after the activity is
        // destroyed.
        myHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        YLog.i(TAG, "Drateno4GameSplashActivity onResume");
        Drateno4GameBasic.getInstance().onResume(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the user cannot leave the splash with it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 读取配置
     *  raw/drateno_4_game_basic_config_{渠道id}
     */
    private Properties getBasicConfig(){
        Properties config = null;
        String channelId = YgBuild.getPublishChannelName(this);
        String configName = "drateno_4_game_basic_config_"+channelId;
        // The raw resource name ends with the publish channel name. A non-positive id counts as
        // missing and gives null, which getConfigInfo treats as no config.
        int configId = RR.raw(this, configName);


        if(configId > 0){
            config = PropertiesUtils.getPropertiesFromRaw(this, configId);
        }
        else{
            YLog.e(TAG, "basic config is null");
            config = null;
        }
        return config;
    }

    /**
     * Rebuilt from the raw resource on every call, and both startLoop and goMainActivity call it.
     */
    private ConfigInfo getConfigInfo(){
        Properties config = getBasicConfig();
        ConfigInfo configInfo = null;
        if(config != null){

            String mainClassName = config.getProperty("mainClassName");
            String showChannelLogo = config.getProperty("showChannelLogo");
            String showYodo1Logo = config.getProperty("showYodo1Logo");
            String initInMainActivity = config.getProperty("initInMainActivity");

            // initInMainActivity defaults to true; only the exact string false turns off the
            // setMainActivityName registration.
            boolean isInitInMainActivity = true;
            if(initInMainActivity != null){
                if(initInMainActivity.equals("false")){
                    isInitInMainActivity = false;
                }
            }

            if(mainClassName != null){
                if(isInitInMainActivity){
                    Drateno4GameBasic.getInstance().setMainActivityName(mainClassName);
                }
            }

            configInfo = new ConfigInfo();
            configInfo.mainClassName = mainClassName;
            // Boolean.parseBoolean is true only for the string true, ignoring case, so a missing
            // key hides that logo.
            configInfo.showChannelLogo = Boolean.parseBoolean(showChannelLogo);
            configInfo.showYodo1Logo = Boolean.parseBoolean(showYodo1Logo);
        }

        return configInfo;
    }

    /**
     * logo展示结束回调
     */
    public interface ShowListener{

        public void showChannelLogoFinish();

        public void showYodo1LogoFinish(boolean myChannel);
    }

    class ConfigInfo{
        // main 类className
        String mainClassName;

        // true:显示渠道logo
        // false:不显示渠道logo
        boolean showChannelLogo;

        // true:显示yodo1 logo
        // false: 不显示yodo1 logo
        boolean showYodo1Logo;
    }
}
