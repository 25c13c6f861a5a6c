/*
 * Runs an SMS-based purchase of a product through a channel-specific pay adapter and reports the
 * result to a Drateno4GameSmsPayListener. startPay throttles rapid calls. It then works on the
 * main handler: it checks that SMS payment is available, picks the adapter, refuses while the
 * basic adapter is initialising, and runs the adapter's prepare, confirm, pay and finish stages. A
 * private wrapper listener sits between the adapter and the caller; it records the purchase, shows
 * a result dialog and closes the adapter's session. The single instance is registered with
 * YgInstanceManage, so destroyInstance can drop it and the next getInstance builds a fresh one.
 */
package com.drateno.sdk.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.lorbeto.share.android.utils.UIUtils;
import com.lorbeto.share.android.utils.YLog;
import com.lorbeto.share.utils.OperatorUtils;
import com.drateno.sdk.game.channel.YgChannelAdapterFactory;
import com.drateno.sdk.game.instance.manage.YgIinstanceManage;
import com.drateno.sdk.game.instance.manage.YgInstanceManage;
import com.drateno.sdk.game.smspay.YgSmsPayAdapterBase;

public class Drateno4GameSmsPay implements YgIinstanceManage {

    private static String TAG = "Yodo14GameSmsPay";
    
    public static String CONFIG_KEY_HINT ="hint";
	public static String CONFIG_KEY_TITLE = "title";
	public static String CONFIG_KEY_MESSAGE = "message";

	public static String CONFIG_KEY_RESULT = "result";
	
	/**
	 * Created lazily by getInstance and cleared by destroyInstance.
	 */
	private static Drateno4GameSmsPay instance;

	/**
	 * 单例
	 */
	public static Drateno4GameSmsPay getInstance(){
		if (instance == null) {
			instance = new Drateno4GameSmsPay();
			// Registering under the class name lets the instance manager reach destroyInstance
			// when the SDK is torn down.
			YgInstanceManage.getInstance().addManage(Drateno4GameSmsPay.class.getName(), instance);
		}
		return instance;
	}
	
	private Drateno4GameSmsPay() {
		super();
		// The context is read only to log an error when Drateno4GameBasic has none yet;
		// construction continues either way.
		Context context = Drateno4GameBasic.getInstance().getContext();
		if (context == null) {
			YLog.e(TAG, "Drateno4GameSmsPay() context is null");
		}
	}

	/**
	 * Time in milliseconds of the last startPay call that passed the throttle; the starting value
	 * of 0 lets the first call through.
	 */
	private long prePayTime = 0;

    /**
     * SMS支付
     * 开始执行支付, prepare,confirm,pay,finish 4个阶段
     */
	public void startPay (final Activity activity, final String productId, final Drateno4GameSmsPayListener listener) {
		
		// A call less than 800 ms after the last accepted one is cancelled and does not move
		// prePayTime. Example: accepted at 1000, a call at 1500 is cancelled (500 < 800) and one
		// at 1850 passes (850 >= 800).
		if (System.currentTimeMillis() - prePayTime < 800) {
			if (listener != null) {
				listener.onCanceled();
			}
			return;
		}
		
		prePayTime = System.currentTimeMillis();
		
		// All checks and adapter calls run later on the SDK's main handler, so startPay returns
		// before any listener callback fires.
		Drateno4GameBasic.getInstance().getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (YgSmsPayAdapterBase.checkSmsAvailable(activity)) {
					final YgSmsPayAdapterBase smsPayAdapter = YgChannelAdapterFactory.getInstance().getSmsPayAdapter(activity);
					// No adapter for the SIM's operator: the toast names the operator when it is
					// known, and the finally block still sends onFailed if building the toast
					// throws.
					if (smsPayAdapter == null) {
						try {
							String message = null;
							String operatorName = OperatorUtils.getOperatorName(activity);
							if (operatorName == null) {
								message = "无法识别手机卡类型";
							} else {
								message = "不支持" + OperatorUtils.getOperatorName(activity) + "手机卡";
							}
							Toast.makeText(activity , message, Toast.LENGTH_SHORT).show();
						} catch (Exception e) {
							YLog.e(TAG, "", e);
						} finally {						
							listener.onFailed();
						}
						return;
					}					
					
					// A payment started while the basic adapter is still initialising fails at
					// once with a wait message and never reaches the pay adapter.
					if (YgChannelAdapterFactory.getInstance().getBasicAdapter(activity).isIniting()) {
						Toast.makeText(activity , "初始化中,请稍候...", Toast.LENGTH_SHORT).show();
						listener.onFailed();
						return;
					}
					
					
					// When onPrePay returns false, the answer is a long toast naming the product.
					if (smsPayAdapter.onPrePay(activity, productId)) {						
						smsPayAdapter.showConfirmTip(activity, productId,new YgSmsPayAdapterBase.YgIConfirmPayListener() {
							@Override
							public void onResult(boolean isConfirmOk) {
								// Only a confirmed dialog reaches pay, which gets the wrapping
								// listener. Declining closes the adapter session with onPayFinish
								// before the caller gets onCanceled.
								if (isConfirmOk) {
									//confirm is ok
									smsPayAdapter.pay(activity,  productId, newYgISmsPayListener(activity,productId,smsPayAdapter,listener));
								} else {
									smsPayAdapter.onPayFinish(productId);
									if (listener != null) {
										listener.onCanceled();
									}
								}
							}
						});
					} else {
						Toast.makeText(activity, "ready pay failed,product:"+productId+" is not exist", Toast.LENGTH_LONG).show();
					}
				} else {
					// SMS is unavailable here. The adapter base may supply a message, which is
					// shown on the UI thread only when it is non-empty, and the caller always gets
					// onFailed.
					final String smsUnavailableMessage = YgSmsPayAdapterBase.getSmsUnavailableMessage();
					if (smsUnavailableMessage != null && smsUnavailableMessage.length() > 0) {
						activity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								Toast.makeText(activity, smsUnavailableMessage, Toast.LENGTH_SHORT).show();
							}
						});
					}
					
					
					Log.i("TRACE", "sdk 获取支付渠道失败！~");
					listener.onFailed();
				}
			}
		});
		
	}
	
	/**
	 * Reads the paid flag that the wrapper listener stores with setPaid when a payment succeeds.
	 */
	public boolean isPaid (Context context, String productId) {		
		return YgSmsPayAdapterBase.isPaid(context, productId);
	}
	
	
	/**
	 * Wraps the caller's listener, which may be null. Each adapter outcome is passed on to it when
	 * present, and each outcome then ends with onPayFinish for the product.
	 */
	private Drateno4GameSmsPayListener newYgISmsPayListener(final Activity activity,final String productId,final YgSmsPayAdapterBase smsPayAdapter,final Drateno4GameSmsPayListener listener) {
		return new Drateno4GameSmsPayListener() {

			// The text comes from the adapter's tip JSON under the given key, and optString gives
			// an empty string for a missing key. An empty text is logged, and the dialog is shown
			// only for a non-empty text and a non-null caller listener.
			private void showDialog (String messageKey) {
				if (smsPayAdapter != null && smsPayAdapter.canShowResultDialog()) {
					// show default result
					String message = smsPayAdapter.getTipHintInfoJson().optString(messageKey);
					if (message == null || message.length() < 1) {
						YLog.e(TAG, "successMessage or failedMessage is null,"+smsPayAdapter.getTipHintInfoJson().toString());
					}
					
					AlertDialog dialog = UIUtils.buildResultDialog(activity, null, message);
					dialog.setCancelable(true);
					
					if (message != null && message.length() > 0 && listener != null) {
						dialog.show();
					}
				}
			}

			@Override
			public void onSuccess() {
				// Order on success: record the purchase, notify the caller, show the success
				// dialog, and close the adapter session last.
				YgSmsPayAdapterBase.setPaid(activity, productId);
				
				if (listener != null) {
					listener.onSuccess();
				}
				
				showDialog(YgSmsPayAdapterBase.getBillingSuccessMessageKey());
				smsPayAdapter.onPayFinish(productId);
			}
			@Override
			public void onFailed() {
				if (listener != null) {
					listener.onFailed();
				}
				
				showDialog(YgSmsPayAdapterBase.getBillingFailedMessageKey());
				
				smsPayAdapter.onPayFinish(productId);
			} 

			@Override
			public void onCanceled() {
				if (listener != null) {
					listener.onCanceled();
				}
				smsPayAdapter.onPayFinish(productId);
			}

		};
	}



	/**
	 * 构造一个指定内容,提示框等支付内容模型对象
	 * @return 返回SmsPayTipModel实例
	 */
	public SmsPayTipModel buildSmsPayTipModel(String confirmTitle, String confirmMessage, String resultMessage){
		// SmsPayTipModel is a non-static inner class with a package-private constructor, so
		// callers outside this package get one through this method on the singleton.
		return new SmsPayTipModel(confirmTitle, confirmMessage, resultMessage);
	}


	/**
	 * Holder of a confirm title, a confirm message and a result message; each can be read and
	 * replaced after construction.
	 */
	@Deprecated
	public class SmsPayTipModel {
		SmsPayTipModel(String confirmTitle, String confirmMessage, String resultMessage ) {
			this.confirmTitle = confirmTitle;
			this.confirmMessage = confirmMessage;
			this.resultMessage = resultMessage;
		}

		private String confirmTitle;
		private String confirmMessage;
		private String resultMessage;

		public String getConfirmTitle() {
			return confirmTitle;
		}
		public void setConfirmTitle(String confirmTitle) {
			this.confirmTitle = confirmTitle;
		}
		public String getConfirmMessage() {
			return confirmMessage;
		}
		public void setConfirmMessage(String confirmMessage) {
			this.confirmMessage = confirmMessage;
		}
		public String getResultMessage() {
			return resultMessage;
		}
		public void setResultMessage(String resultMessage) {
			this.resultMessage = resultMessage;
		}
	}

	@Override
	public void destroyInstance() {
		// Clearing the static means the next getInstance starts from a new object whose prePayTime
		// is 0.
		instance = null;
	}
    
}
