/*
 * Stand-in for China Mobile's MM SMS purchase SDK (mm.sms.purchasesdk), which no registry serves.
 * Result listener of SMSPurchase.smsInit / smsOrder.
 */
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface OnSMSPurchaseListener {

	public void onInitFinish(int code);

	@SuppressWarnings("rawtypes")
	public void onBillingFinish(int code, HashMap result);
}
