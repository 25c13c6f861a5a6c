/*
 * Dispatches game calls by integer method type to the activation-code features. The overload that
 * takes an Activity and a listener handles type 1 and starts verification through Yodo1GameAC. The
 * overload that returns a String handles types 2 and 3, passing fields parsed from the JSON msg to
 * UnitySupportActivationCode; it always returns null. Verification outcomes reach the caller as a
 * JSON string {"state","error"}, where state is 1 for success, 0 for failure and 2 for cancel.
 */
package com.drateno.sdk.game.activationcode;

import android.app.Activity;

import com.drateno.sdk.game.unity.UnitySupportActivationCode;
import com.drateno.sdk.game.utils.GameACSdkConfigUtils;

import org.json.JSONException;
import org.json.JSONObject;

    public class Drateno4GameCommonMethod {

        /**
         * Values for methodType; the different overloads react to different subsets of them.
         */
        public static final int GAME_API_TYPE_ACTIVATION_CODE = 1;
        public static final int GAME_API_TYPE_activationCodeState = 2;
        public static final int GAME_API_TYPE_setActivationCodeCallback = 3;

        /**
         * Only type 1 is handled here, and every other type does nothing. msg is parsed before the
         * UI check, but only the non-UI path reads from it.
         */
        public static void excuteCommonMethod(Activity activity ,int methodType, String msg, final Drateno4GameCommonMethodListener listener) {

            switch (methodType) {

                case GAME_API_TYPE_ACTIVATION_CODE:
                    JSONObject json = null;
                    if (msg != null) {
                        try {
                            json = new JSONObject(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // With the SDK UI on, the code comes from the dialog, so null is passed and
                    // msg is not used.
                    if (GameACSdkConfigUtils.getInstance().getUseSdkUI(activity)) {
                        Yodo1GameAC.getInstance().getActivationCodeStatus(activity, null, createActivationCodeLintener(listener));

                    } else {
                        // Reads the code from the "activation_code" key of msg.
                        String activationCode = json.optString("activation_code");
                        if (activationCode != null) {
                            Yodo1GameAC.getInstance().getActivationCodeStatus(activity, activationCode, createActivationCodeLintener(listener));
                        }
                    }
                    break;
            }
        }


    public static void excuteCommonMethod(int methodType, String msg, final Drateno4GameCommonMethodListener listener) {

    }

    /**
     * Type 1 does nothing in this overload; the result is always null.
     */
    public static String excuteCommonMethod(int methodType, String msg) {

        JSONObject json = null;
        switch (methodType) {
            case GAME_API_TYPE_ACTIVATION_CODE:

                break;
            case GAME_API_TYPE_activationCodeState:
                json = null;
                try {
                    json = new JSONObject(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Type 2 forwards the "activation_code" value to the Unity bridge.
                String activationCode = json.optString("activation_code");
                if (activationCode != null) {
                    UnitySupportActivationCode.activationCodeState(activationCode);
                }

                break;

            case GAME_API_TYPE_setActivationCodeCallback:
                json = null;
                try {
                    json = new JSONObject(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Type 3 registers the "obj_name" and "method_name" values with the Unity bridge.
                String objName = json.optString("obj_name");
                String methodName = json.optString("method_name");
                UnitySupportActivationCode.setActivationCodeCallback(objName, methodName);


                break;


        }

        return null;
    };




    /**
     * Maps each ActivationCode status to a result JSON string with a fixed message. For example,
     * FAILED becomes {"state":0,"error":...}. A null listener drops the result.
     */
    private static ActivationCode.ActivationCodeLintener createActivationCodeLintener( final Drateno4GameCommonMethodListener listener) {
        return new ActivationCode.ActivationCodeLintener() {

                @Override
                public void callback(ActivationCode.ActivationCodeLintener.ActivationCodeStatus activationCodeStatus, String msg) {

                    if (listener != null) {
                        JSONObject json;
                        if (ActivationCode.ActivationCodeLintener.ActivationCodeStatus.SUCCESSFULL == activationCodeStatus) {
                            json = createCommonResultJson(1, "验证成功");
                            listener.callback(json.toString());
                        } else if (ActivationCode.ActivationCodeLintener.ActivationCodeStatus.FAILED == activationCodeStatus) {
                            json = createCommonResultJson(0, "验证失败");
                            listener.callback(json.toString());
                        } else {
                            json = createCommonResultJson(2, "取消验证");
                            listener.callback(json.toString());
                        }
                    }
                }
            };
    }

    /**
     * Builds the two-field result object shared by all outcomes of createActivationCodeLintener.
     */
    private static JSONObject createCommonResultJson(int state, String error) {
        JSONObject json = new JSONObject();
        try {
            json.put("state", state);
            json.put("error", error);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

}
