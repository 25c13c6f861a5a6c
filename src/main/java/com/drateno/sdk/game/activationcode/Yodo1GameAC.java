/*
 * Public entry point for activation-code checks. It posts the work to the activity's UI thread,
 * because ActivationCode may build and show dialogs there. It also provides a lazily created
 * shared instance.
 */
package com.drateno.sdk.game.activationcode;

import android.app.Activity;

public class Yodo1GameAC {

    private static Yodo1GameAC mInstance = null; //单例模式

    public static Yodo1GameAC getInstance() {
        if (null == mInstance) {
            mInstance = new Yodo1GameAC();
        }
        return mInstance;
    }

    public void getActivationCodeStatus(final Activity activity, final String activationCode,final ActivationCode.ActivationCodeLintener listener) {

        activity.runOnUiThread(new Runnable(){
            public void run(){
                ActivationCode.getInstance().getActivationCodeStatus(activity, activationCode, listener);
            }
        });
    }


}
