/*
 * Stand-in for China Mobile's MM SMS purchase SDK (mm.sms.purchasesdk), which no registry serves.
 * No SMS is sent and nothing is charged: every order answers "not paid" unless a test's own call to
 * setNextBillingCode sets the answer of the next order. Results come back on the main Looper, as from an SDK.
 * The codes are this stand-in's own; the callers know only 1001 = paid.
 */
package mm.sms.purchasesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class SMSPurchase {

	private static final int INIT_OK = 1000;
	private static final int BILLING_OK = 1001;
	private static final int BILLING_NOT_PAID = 1002;

	private static SMSPurchase instance;
	private static Integer nextBillingCode;

	public static SMSPurchase getInstance() {
		if (instance == null) {
			instance = new SMSPurchase();
		}
		return instance;
	}

	/** Test hook: the result code of the next smsOrder, used once. */
	public static void setNextBillingCode(int code) {
		nextBillingCode = code;
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case BILLING_OK:
			return "订购成功";
		case BILLING_NOT_PAID:
			return "订购失败，未付费";
		default:
			return "未知结果(" + code + ")";
		}
	}

	public void setAppInfo(String appId, String appKey) {
		// no SMS is sent, so the app's MM id and key are not used
	}

	public void setAppInfo(String appId, String appKey, int payMenu) {
		setAppInfo(appId, appKey);
	}

	public void smsInit(Activity activity, final OnSMSPurchaseListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onInitFinish(INIT_OK);
			}
		});
	}

	public void smsOrder(Activity activity, String feeId, final OnSMSPurchaseListener listener) {
		final int code = nextBillingCode != null ? nextBillingCode : BILLING_NOT_PAID;
		nextBillingCode = null;
		final HashMap<String, String> result = new HashMap<String, String>();
		result.put("feeId", feeId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onBillingFinish(code, result);
			}
		});
	}
}
