/*
 * Charges a product through the SMSPurchase library, using the product's feeId from the pay
 * config, and asks for no confirmation.
 */
package com.drateno.sdk.game.smspay;

import android.app.Activity;

import com.drateno.sdk.game.Drateno4GameSmsPayListener;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

/**
 * Model MM计费点
 */
public class YgSmsPayAdapterCMMM extends YgSmsPayAdapterBase {

	private static final String TAG = "YgSmsPayAdapterCMMM";

	public YgSmsPayAdapterCMMM() {
		myInit();
	}

	private void myInit() {
		// do nothing
	}

	/**
	 * Skips the dialog: the listener gets true when the product is not yet paid and false when it
	 * is. A null listener is allowed.
	 */
	@Override
	public void showConfirmTip(Activity activity, String productId, YgIConfirmPayListener listener) {
		if (canAlertConfirmDialog(activity, productId)) {
			// 如果准备弹出对话框
			if (listener != null)
				listener.onResult(true);
		} else {
			if (listener != null)
				listener.onResult(false);
		}
	}

	@Override
	public void pay(Activity activity, String productId, final Drateno4GameSmsPayListener listener) {

		SMSPurchase purchase = SMSPurchase.getInstance();
		try {
			// The result arrives later in onBillingFinish. An exception thrown while placing the
			// order is reported as a failure by the catch below.
			purchase.smsOrder(activity, getFeeIdByProductId(productId), new OnSMSPurchaseListener() {
				// 初始化结束回调方法
				public void onInitFinish(int code) {
				}

				@SuppressWarnings({ "rawtypes" })
				public void onBillingFinish(int code, HashMap arg1) {
					// 1001 表示扣费成功
					if (code == 1001) {
						if (listener != null)
							listener.onSuccess();
					} else {
						// Any other code is a failure. Its text from SMSPurchase.getReason is only
						// printed, and the listener just gets onFailed.
						String reason = SMSPurchase.getReason(code);
						System.out.println("订购结果：" + reason);
						if (listener != null)
							listener.onFailed();
					}
				}
			});
		} catch (Exception e) {
			if (listener != null)
				listener.onFailed();
		}
	}

}
