/*
 * Channel adapter that initialises the SMSPurchase SDK once. This happens on the first resume of
 * the configured main activity, or of any activity when no main activity name is set. The app id,
 * key and pay-menu flag come from the channel config through initOtherConfigInfo during init,
 * before any resume. isIniting stays true from the start of smsInit until onInitFinish runs or
 * smsInit throws.
 */
package com.drateno.sdk.game.basic;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.lorbeto.share.utils.OperatorUtils;
import com.drateno.sdk.game.Drateno4GameBasic;

import java.util.HashMap;
import java.util.Properties;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class YgBasicAdapterCMMM extends YgBasicAdapterBase {

    private boolean isInited;
    private String appId;
    private String appKey;
    private String payMenuConfig;

    public YgBasicAdapterCMMM() {
        super();
    }

    @Override
    public void init(Context context) {
        super.init(context);

    }

    @Override
    public void onResume(Activity activity) {

        super.onResume(activity);
        String mainActivityName = Drateno4GameBasic.getInstance().getMainActivityName();
        // With no main activity name, the first activity to resume triggers init.
        if(mainActivityName ==null||mainActivityName.length()==0) {
            singleInit(activity);
        }else{
            if(activity!=null&&activity.getClass().getName().equals(mainActivityName)){
                singleInit(activity);
            }
        }
    }

    private void singleInit(Activity activity){

        // isInited is set before any SDK call, so init is attempted only once, even if the
        // operator check fails or smsInit throws.
        if(!isInited){
            isInited = true;
            final SMSPurchase purchase = SMSPurchase.getInstance();
            Log.i("Trace", "payMenuConfig.equals:" + payMenuConfig);
            // Only the exact string "true" selects the three-argument setAppInfo with 1; a missing
            // or different value uses the two-argument form.
            if (payMenuConfig != null && payMenuConfig.equals("true")) {
                purchase.setAppInfo(appId, appKey, 1);

            } else {
                purchase.setAppInfo(appId, appKey);
            }
            // If the operator check fails, smsInit is skipped and isIniting stays false.
            if (OperatorUtils.checkOperatorAvailability(activity)) {
                isIniting = true;
                try {
                    purchase.smsInit(activity, new OnSMSPurchaseListener() {

                        @Override
                        public void onInitFinish(int code) {
                            YgBasicAdapterCMMM.this.isIniting = false;
                            System.out.println("onInit finish " + SMSPurchase.getReason(code));
                        }

                        @Override
                        public void onBillingFinish(int code, HashMap result) {
                        }
                    });
                } catch (Exception e) {
                    isIniting = false;
                }
            }
        }
    }

    @Override
    protected void initOtherConfigInfo(Properties properties) {
        // Each value is null when its key is absent.
        appId = properties.getProperty("cmmm_appId");
        appKey = properties.getProperty("cmmm_appKey");
        payMenuConfig = properties.getProperty("paymenuconfig");
    }

    @Override
    public boolean isMusic() {
        return false;
    }
}
