/*
 * Base class for channel adapters. On init it reads the SMS-pay and community flags from
 * Yg1FeatureChecker. It then loads a properties file from raw resources, chosen by the publish
 * channel name. From that file it takes the main class name and the exit dialog texts, then passes
 * the file to initOtherConfigInfo so subclasses can read their own keys. exitGame shows a confirm
 * dialog with those texts, and the lifecycle methods are empty defaults.
 */
package com.drateno.sdk.game.basic;

import android.app.Activity;
import android.content.Context;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.android.utils.YLog;
import com.lorbeto.share.utils.PropertiesUtils;
import com.drateno.sdk.game.Yg1FeatureChecker;
import com.drateno.sdk.game.YgBuild;
import com.drateno.sdk.game.Drateno4GameBasic;

import java.io.UnsupportedEncodingException;
import java.util.Properties;

public abstract class YgBasicAdapterBase implements YgIBasicAdapter {

    protected String mExitTitle;
    protected String mExitMessage;
    private boolean isSupportSmsPay;
    private boolean isSupportCommunity;
    protected String mConfigFileName;
    private static final String TAG = "YgBasicAdapterBase";
    /**
     * Subclasses set this while an asynchronous SDK init is running; isIniting exposes it.
     */
    protected boolean isIniting = false;
    public static final String BASIC_CONFIG_FILE_NAME_PREFIX = "drateno_4_game_basic_config_";
    private static final String EXIT_GAME_TITLE_KEY = "exitTitle";
    private static final String EXIT_GAME_MESSAGE_KEY = "exitMessage";

    protected String mMainClassName;

    @Override
    public void init(Context context) {
        isSupportSmsPay = Yg1FeatureChecker.getInstance(context).isSupportSmsPay();
        isSupportCommunity = Yg1FeatureChecker.getInstance(context).isSupportCommunity();

        // initExitText runs last because it calls initOtherConfigInfo, so subclass config fields
        // are filled in during init.
        initFeatureChecker(context);
        initExitText(context);

    }
    protected void initFeatureChecker(Context context) {

        isSupportSmsPay = Yg1FeatureChecker.getInstance(context).isSupportSmsPay();
        isSupportCommunity = Yg1FeatureChecker.getInstance(context).isSupportCommunity();

    }

    @Override
    public void onResume(Activity activity) {


    }


    protected void initExitText(Context context){

        // For a channel named "x", the resource name is "drateno_4_game_basic_config_x".
        mConfigFileName = BASIC_CONFIG_FILE_NAME_PREFIX + YgBuild.getPublishChannelName(context);
        Properties properties = PropertiesUtils.getPropertiesFromRaw(context, RR.raw(context, mConfigFileName));
        if (properties != null) {
            try {

                mMainClassName = properties.getProperty("mainClassName");
                // Missing title or message keys default to "", so the decoding below never sees
                // null.
                String title = properties.getProperty(EXIT_GAME_TITLE_KEY, "");
                String message = properties.getProperty(EXIT_GAME_MESSAGE_KEY, "");
                // Turns each character back into one ISO-8859-1 byte and decodes those bytes as
                // UTF-8. This recovers UTF-8 text that was read as Latin-1.
                mExitTitle = new String(title.getBytes("ISO-8859-1"), "utf-8");
                mExitMessage = new String(message.getBytes("ISO-8859-1"), "utf-8");

                initOtherConfigInfo(properties);

            }catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }else{
            // When the file is missing, the exit texts and main class name stay null and
            // initOtherConfigInfo is not called.
            YLog.w(TAG, "config file " + mConfigFileName + " not find, use default value ");
        }

    }

    /**
     * Hook for subclasses; it is called only when the config file loads and decoding succeeds.
     */
    protected void initOtherConfigInfo(Properties properties){}

    protected boolean isSupportSmsPay() {

        return isSupportSmsPay;
    }

    protected boolean isSupportCommunity() {

        return isSupportCommunity;
    }

    /**
     * Reports a confirmed exit as true; a null listener is ignored.
     */
    protected void onGameConfirmExit(Drateno4GameBasic.Drateno4GameExitListener listener) {

        if (listener != null) {
            listener.onGameExit(true);
        }
    }

    /**
     * Reports a cancelled exit as false; a null listener is ignored.
     */
    protected void onGameCancelExit(Drateno4GameBasic.Drateno4GameExitListener listener) {

        if (listener != null) {
            listener.onGameExit(false);
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void exitGame(Activity activity, final Drateno4GameBasic.Drateno4GameExitListener listener) {

        Drateno4GameBasic.GameExitUtil.showExitConfirm(activity, mExitTitle, mExitMessage, listener);
    }

    public boolean isIniting(){

        return isIniting;
    }
}
