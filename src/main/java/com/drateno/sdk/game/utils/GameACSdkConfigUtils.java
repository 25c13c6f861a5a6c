/*
 * Reads activation-code settings from a raw properties resource named by
 * YgBuild.getBaseConfigFileName. The file is loaded on the first getter call and kept in the
 * singleton for all later calls; every getter goes through getConfigValue. A boolean setting is
 * true only for the exact text "true": a missing key, a missing file, "TRUE" or "yes" all read as
 * false. String settings return null in those cases.
 */
package com.drateno.sdk.game.utils;

import android.app.Activity;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.android.utils.YLog;
import com.lorbeto.share.utils.PropertiesUtils;
import com.drateno.sdk.game.YgBuild;

import java.util.Properties;

/**
 * 激活码配置，读取 drateno_4_game_basic_config_<publishChannelName>
 */
public class GameACSdkConfigUtils {

    private static final String TAG = "GameACSdkConfigUtils";

    private static final String KEY_USE_SDK_UI = "acUseSdkUI";
    private static final String KEY_CHANNEL_CODE = "acChannelCode";
    private static final String KEY_GAME_APPKEY = "acGameAppKey";
    private static final String KEY_USE_FAIL_RESULT = "acUseFailResult";
    private static final String KEY_DEV_MODEL = "acDevModel";

    private static GameACSdkConfigUtils mInstance = null; //单例模式
    /**
     * Stays null until a load succeeds. After that it is never reloaded, so changing a value needs
     * a new process.
     */
    private Properties mProperties;

    public static GameACSdkConfigUtils getInstance() {
        if (null == mInstance) {
            mInstance = new GameACSdkConfigUtils();
        }
        return mInstance;
    }

    public boolean getUseSdkUI(Activity activity) {
        return "true".equals(getConfigValue(activity, KEY_USE_SDK_UI));
    }

    public String getChannelCode(Activity activity) {
        return getConfigValue(activity, KEY_CHANNEL_CODE);
    }

    public String getGameAppKey(Activity activity) {
        return getConfigValue(activity, KEY_GAME_APPKEY);
    }

    public boolean getUseFailResult(Activity activity) {
        return "true".equals(getConfigValue(activity, KEY_USE_FAIL_RESULT));
    }

    public boolean getDevModel(Activity activity) {
        return "true".equals(getConfigValue(activity, KEY_DEV_MODEL));
    }

    private String getConfigValue(Activity activity, String key) {
        // A failed load leaves mProperties null. Every later call therefore retries the lookup and
        // logs the error again.
        if (mProperties == null) {
            String configFileName = YgBuild.getBaseConfigFileName(activity);
            mProperties = PropertiesUtils.getPropertiesFromRaw(activity, RR.raw(activity, configFileName));
            if (mProperties == null) {
                YLog.e(TAG, "config file not found : " + configFileName);
                return null;
            }
        }
        // getProperty returns null for a key the file lacks.
        return mProperties.getProperty(key);
    }
}
