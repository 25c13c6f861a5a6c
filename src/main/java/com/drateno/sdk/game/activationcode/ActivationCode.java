/*
 * Checks an activation code with the server and reports success, failure or cancel to an
 * ActivationCodeLintener. When the SDK config turns on its own UI, a dialog collects the code and
 * its confirm button sends the request through ActivationCodeHelper. Otherwise the code passed in
 * is sent directly, with no dialogs. In both paths the response bytes are decoded as UTF-8 and the
 * JSON "error_code" field decides the outcome.
 */
package com.drateno.sdk.game.activationcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.garbevio.share.android.net.Yodo1RequestListener;
import com.garbevio.share.android.net.Yodo1SDKResponse;
import com.drateno.sdk.game.utils.GameACSdkConfigUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivationCode {

    /**
     * Result callback: msg is the decoded response body for SUCCESSFULL and FAILED (it may be
     * null), and always null for CANCEL.
     */
    public interface ActivationCodeLintener {
        public static enum ActivationCodeStatus {
            SUCCESSFULL, FAILED,CANCEL
        }

        public void callback(ActivationCodeStatus status, String msg);
    }
    private static ActivationCode mInstance = null;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static ActivationCode getInstance(){
        if(mInstance==null){
            mInstance = new ActivationCode();
        }

        return mInstance;
    }

    /**
     * The activationcode argument is used only when the SDK UI is off; with the UI on, the code is
     * read from the dialog's text field when confirm is pressed.
     */
    protected void getActivationCodeStatus(final Activity activity,String activationcode,final ActivationCodeLintener listener){

        if (GameACSdkConfigUtils.getInstance().getUseSdkUI(activity)) {
            final EditText et = new EditText(activity);
            new AlertDialog.Builder(activity).setTitle("请输入激活码！")
                    .setView(et).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int which) {

                    ActivationCodeHelper.getInstance().netRequestActivationCode(activity, GameACSdkConfigUtils.getInstance().getChannelCode(activity), GameACSdkConfigUtils.getInstance().getGameAppKey(activity), et.getText().toString(), new Yodo1RequestListener() {
                        @Override
                        public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {

                            // The listener is told the outcome before the input dialog is
                            // dismissed, so its callback runs while the dialog is still open.
                            String resMsg = getResponseString(responseObject);
                            if (getErrorCode(resMsg) == 0) {
                                listener.callback(ActivationCodeLintener.ActivationCodeStatus.SUCCESSFULL, resMsg);
                                dialog.dismiss();
                            } else {
                                listener.callback(ActivationCodeLintener.ActivationCodeStatus.FAILED, resMsg);
                                // The error dialog is an extra step on failure that depends on
                                // config; the FAILED callback has already been sent either way.
                                if (GameACSdkConfigUtils.getInstance().getUseFailResult(activity)) {
                                    showResult(activity, resMsg);
                                }
                                dialog.dismiss();
                            }

                        }
                    });
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Cancel sends no server request and reports a null message.
                    listener.callback(ActivationCodeLintener.ActivationCodeStatus.CANCEL, null);
                    dialog.dismiss();

                }
            }).show();

        } else {
            // Without the SDK UI, no dialog is shown on failure, even when failure results are
            // enabled in config; the caller gets only the callback.
            ActivationCodeHelper.getInstance().netRequestActivationCode(activity, GameACSdkConfigUtils.getInstance().getChannelCode(activity), GameACSdkConfigUtils.getInstance().getGameAppKey(activity), activationcode, new Yodo1RequestListener() {
                @Override
                public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {

                    String resMsg = getResponseString(responseObject);
                    if (getErrorCode(resMsg) == 0) {
                        listener.callback(ActivationCodeLintener.ActivationCodeStatus.SUCCESSFULL, resMsg);

                    } else {
                        listener.callback(ActivationCodeLintener.ActivationCodeStatus.FAILED, resMsg);
                    }

                }
            });
        }


    }


    /**
     * Returns null when there is no response or when decoding the raw bytes throws; getErrorCode
     * then turns null into -1.
     */
    private String getResponseString(Yodo1SDKResponse responseObject) {
        String resMsg = null;
        if (responseObject != null) {
            byte[] temp = responseObject.getRawData();
            try {
                resMsg = new String(temp, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return resMsg;
    }

    /**
     * Returns -1 when resMsg is null or is not valid JSON. Otherwise it returns optInt's value:
     * {"error_code":3} gives 3, which is FAILED, while {} gives the default 0, which counts as
     * SUCCESSFULL.
     */
    private int getErrorCode(String resMsg) {
        int code = -1;
        JSONObject jsonObj = null;
        if(resMsg!=null) {
            try {
                jsonObj =new JSONObject(resMsg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(jsonObj!=null){
           code = jsonObj.optInt("error_code");
        }

        return code;
    }



    /**
     * Shows the response's "error" text, or "" if that key is absent. A null msg shows a fixed
     * failure text instead. If msg is not valid JSON, error stays null.
     */
    private void showResult(Context context,String msg){
        String error=null;
        if(msg!=null){
            try {
                JSONObject json = new JSONObject(msg);
                error = json.optString("error");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            error = "兑换失败!";
        }
        new AlertDialog.Builder(context).setMessage(error).setPositiveButton("关闭",new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }}).show();

    }
}
