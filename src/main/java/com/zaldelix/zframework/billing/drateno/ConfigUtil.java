/*
 * Loads the SDK's basic configuration lazily from a raw resource chosen by the publish channel
 * name, caches it on a process-wide singleton and answers key lookups against it.
 */
package com.zaldelix.zframework.billing.drateno;

import android.content.Context;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.android.utils.YLog;
import com.drateno.sdk.game.Drateno4GameApplication;
import com.drateno.sdk.game.Drateno4GameBasic;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

class ConfigUtil {

    private Properties mBasicConfigProperties;
	
	private static final String TAG = "ConfigUtil";

    private ConfigUtil() {
    }
    
    /**
     * Created on the first getInstance call. The cached Properties live on it for the rest of the
     * process.
     */
    private static ConfigUtil mInstance;
    public static ConfigUtil getInstance() {
        if (mInstance == null) {
            mInstance = new ConfigUtil();
        }
        
        return mInstance;
    }
    
    public Properties getBasicConfigProperties() {
        // A failed lookup leaves the field null, so each later call retries the resource lookup
        // and logs again.
        if (mBasicConfigProperties == null) {
            Context context = Drateno4GameApplication.getContext();
            String configFileName = getBasicConfigFileName(context);
            int resId = RR.raw(context, configFileName);
            // Only a positive resource ID counts as found. Otherwise the error is logged and null
            // is returned.
            if (resId > 0) {
                mBasicConfigProperties = getPropertiesFromRaw(context, resId);
            } else {
                YLog.e(TAG, "config file not found : " + configFileName);
            }
        }
        return mBasicConfigProperties;
    }
    
    public static String getBasicConfigValue(String key) {
        Properties p = getInstance().getBasicConfigProperties();
        // Returns null both when the config file is missing and when the key is absent.
        return p == null ? null : p.getProperty(key);
    }
    
    private String getBasicConfigFileName(Context context) {
        // 当前渠道的配置文件名称
        String publishChannelName = Drateno4GameBasic.getInstance().getPublishChannelName(context);
        // The channel name is appended to a fixed prefix, so each channel ships its own config
        // resource.
        return "drateno_4_game_basic_config_" + publishChannelName;
    }
    
    private Properties getPropertiesFromRaw(Context context, int resId) {
        InputStream in = null;
        Properties p = null;
        try {
            if (resId > 0) {
                // p is created before loading, so a read that fails partway returns a non-null,
                // possibly incomplete Properties. Null comes back only for a non-positive resId.
                p = new Properties();
                in = context.getResources().openRawResource(resId);
                p.load(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            // The stream is closed in finally whether or not load threw; a failure to close is
            // only printed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return p;
    }
    
}
