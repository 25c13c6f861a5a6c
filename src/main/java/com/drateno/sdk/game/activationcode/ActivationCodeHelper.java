/*
 * Builds the activation request URL and sends it as an HTTP GET through Yodo1HttpManage, which
 * later hands the response to the given listener. Dev mode in the SDK config picks the dev server;
 * otherwise the production server is used.
 */
package com.drateno.sdk.game.activationcode;

import android.app.Activity;
import android.util.Log;

import com.garbevio.share.android.net.Yodo1RequestListener;
import com.drateno.android.net.HttpConnInfo;
import com.drateno.android.net.Yodo1HttpManage;
import com.drateno.sdk.game.utils.GameACSdkConfigUtils;

public class ActivationCodeHelper {

    private static final String API_SERVER_REQUEST_ACTIVATION_CODE_DEV_URL = "http://192.168.1.196:8992/activationcode/activate";
    private static final String API_SERVER_REQUEST_ACTIVATION_CODE_PRODUCTION_URL = "http://gamesupport.api.vendor.example:9000/activationcode/activate";

    private static final int REQUEST_TYEP_UPDATE = 1;
    private static ActivationCodeHelper mInstance = null; //单例模式

    public static ActivationCodeHelper getInstance() {
        if (null == mInstance) {
            mInstance = new ActivationCodeHelper();
        }
        return mInstance;
    }


    /**
     * Parameters are appended as-is with no URL encoding, in a fixed order. For example, appkey
     * "k", channel "c" and code "123" give
     * ".../activate?game_appkey=k&channel_code=c&activation_code=123". A null value appears as the
     * text "null".
     */
    public void netRequestActivationCode(Activity activity, String channelcode, String gameAppkey, String activationcode,Yodo1RequestListener listener ){

        String url;
        StringBuffer sb = null;
        if(GameACSdkConfigUtils.getInstance().getDevModel(activity)){
            sb = new StringBuffer(API_SERVER_REQUEST_ACTIVATION_CODE_DEV_URL);
        }else{
            sb = new StringBuffer(API_SERVER_REQUEST_ACTIVATION_CODE_PRODUCTION_URL);
        }

        sb.append("?game_appkey=");
        sb.append(gameAppkey);
        sb.append("&channel_code=");
        sb.append(channelcode);
        sb.append("&activation_code=");
        sb.append(activationcode);

         url = sb.toString();
        Log.e("code","url="+url);
        HttpConnInfo connInfo = new HttpConnInfo(url);
        connInfo.setMethod("GET");
        // Request type 1 is passed together with the listener that ActivationCode uses to read the
        // raw response.
        connInfo.setListener(REQUEST_TYEP_UPDATE, null,listener );
        Yodo1HttpManage.getInstance().connect(connInfo);

    }
}
