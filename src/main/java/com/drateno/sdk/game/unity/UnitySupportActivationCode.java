/*
 * Carries activation-code checks from Unity to the common game method and back.
 * setActivationCodeCallback stores the target object and method names in static fields.
 * activationCodeState sends {"activation_code": code} for the current activity and forwards the
 * reply string, unchanged, to Unity through UnitySendMessage. The names should be set before any
 * reply arrives.
 */
package com.drateno.sdk.game.unity;

import com.lorbeto.share.android.utils.YLog;
import com.drateno.sdk.game.Drateno4GameBasic;
import com.drateno.sdk.game.activationcode.Drateno4GameCommonMethod;
import com.drateno.sdk.game.activationcode.Drateno4GameCommonMethodListener;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity 激活码：结果 {"state":..,"error":..} 通过 UnitySendMessage 发给 setActivationCodeCallback 设置的对象和方法
 */
public class UnitySupportActivationCode {

    private static final String TAG = "UnitySupportActivationCode";

    private static String mCallbackObjName = null;
    private static String mCallbackMethodName = null;

    public static void setActivationCodeCallback(String objName, String methodName) {
        mCallbackObjName = objName;
        mCallbackMethodName = methodName;
    }

    public static void activationCodeState(String activationCode) {
        JSONObject json = new JSONObject();
        try {
            // A JSONException here is only printed. The request is still sent with whatever the
            // object holds.
            json.put("activation_code", activationCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Drateno4GameCommonMethod.excuteCommonMethod(Drateno4GameBasic.getInstance().getCurrentActivity(), Drateno4GameCommonMethod.GAME_API_TYPE_ACTIVATION_CODE, json.toString(), new Drateno4GameCommonMethodListener() {
            @Override
            public void callback(String msg) {
                YLog.i(TAG, "activation code result: " + msg);
                // The names are read when the reply arrives, not when the request is made. A
                // setActivationCodeCallback call in between redirects a pending reply.
                UnityPlayer.UnitySendMessage(mCallbackObjName, mCallbackMethodName, msg);
            }
        });
    }
}
