/*
 * Gives SMS payment adapters shared behaviour: reading the per-channel pay config, asking the user
 * to confirm, checking and recording paid products, and running a blocking progress dialog. The
 * nested ConfigReader gets the config from Xml2Json, caches it in static fields and answers
 * product and hint lookups, using the outer class's static key getters for field names.
 * buildBlockProgress must run before showCustomProgressDialog or closeDialog, since both act on
 * the dialog field it sets.
 */
package com.drateno.sdk.game.smspay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.android.utils.YLog;
import com.lorbeto.share.android.utils.YoSharedPreferences;
import com.lorbeto.share.utils.OperatorUtils;
import com.lorbeto.share.utils.Xml2Json;
import com.drateno.sdk.game.YgBuild;
import com.drateno.sdk.game.Drateno4GameBasic;
import com.drateno.sdk.game.Drateno4GameSmsPay;
import com.drateno.sdk.game.channel.YgChannelAdapterFactory;

import org.json.JSONObject;

public abstract class YgSmsPayAdapterBase implements YgISmsPayAdapter {

	private static final String TAG = "YgSmsPayAdapterBase";

	protected static String PAY_RECORD_PAID = "true";

	private static String KEY_TIP_MESSAGE = "tipMessage";
	private static String KEY_TIP_TITLE = "tipTitle";

	protected CustomProgressDialog dialog;

	/**
	 * Both values are read once when the adapter is constructed, from the config for the context
	 * Drateno4GameBasic holds at that time. They are null when the config or its hint node is
	 * missing, and later config changes do not reach this instance.
	 */
	protected String mConfirmTitle = ConfigReader.getConfirmTitle();
	protected String mConfirmMessage = ConfigReader.getConfirmMessage();

	/**
	 * True only when the pay config has an entry for productId; the context argument is not
	 * consulted.
	 */
	public boolean onPrePay(Context context, String productId) {
		JSONObject payInfo = getProductInfo(productId);
		return payInfo != null;
	}

	public void onPayFinish(String productId) {
		// do nothing in base class
	}

	/**
	 * The listener gets one onResult per call. It is true only for the positive button, and false
	 * for the negative button, for a cancel, or at once without any dialog when the product
	 * already counts as paid.
	 */
	public void showConfirmTip(Activity activity, String productId, final YgIConfirmPayListener listener) {
		if (canAlertConfirmDialog(activity, productId)) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			// When the title or message is null, the builder keeps its default for that part.
			if (mConfirmTitle != null) {
				dialog.setTitle(mConfirmTitle);
			}
			if (mConfirmMessage != null) {
				dialog.setMessage(mConfirmMessage);
			}
			dialog.setPositiveButton("继续", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					listener.onResult(true);
				}
			});
			dialog.setNegativeButton("返回", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					listener.onResult(false);
				}
			});
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					listener.onResult(false);
				}
			});
			dialog.show();
		} else {
			listener.onResult(false);
		}

	}

	/**
	 * Subclasses can override this to change when a confirmation is offered; the base offers it
	 * only for products not yet paid.
	 */
	protected boolean canAlertConfirmDialog(Activity activity, String productId) {
		return !Drateno4GameSmsPay.getInstance().isPaid(activity, productId);
	}

	/**
	 * Reports SMS as available unless a specific pay channel is set and the config's
	 * canCheckSmsStatus flag is true; in that case OperatorUtils decides.
	 */
	public static boolean checkSmsAvailable(Context activity) {
		if (YgChannelAdapterFactory.getInstance().isSpecificPayChannelId() && canCheckSmsStatus()) {
			return OperatorUtils.checkOperatorAvailability(activity);
		}
		return true;
	}

	/**
	 * Only a specific pay channel uses the config's smsUnavailable text. A null or empty value, or
	 * any exception while reading it, falls back to the built-in message.
	 */
	public static String getSmsUnavailableMessage() {
		String defaultString = "当前手机短信功能不可用，请检查";

		if (YgChannelAdapterFactory.getInstance().isSpecificPayChannelId()) {
			String temp = null;
			try {
				temp = ConfigReader.getSmsUnavailableMessage();
				if (temp == null || temp.length() <= 0) {
					temp = defaultString;
				}
			} catch (Exception e) {
				temp = defaultString;
			}
			return temp;
		}
		return defaultString;

	}

	/**
	 * Receives the user's choice from showConfirmTip.
	 */
	public interface YgIConfirmPayListener {
		public void onResult(boolean ok);
	}

	/**
	 * Caches the same way as the community config reader: static fields shared by all adapters,
	 * reloaded when nothing is cached, after a failed load, or when the file name changes. A
	 * failed reload discards the old config and returns null.
	 */
	static class ConfigReader {
		private static JSONObject mSmsPayConfig;
		private static String lastConfigFileName;

		public static JSONObject getSmsPayConfig() {
			// Uses the context stored in Drateno4GameBasic rather than one from a caller, which
			// lets the static helpers and field initialisers call it without a context.
			Context context = Drateno4GameBasic.getInstance().getContext();

			String configFileName = getConfigFileName(context);
			Log.i(TAG, "configFileName:" + configFileName);
			if (mSmsPayConfig == null || isConfigChanged(configFileName)) {
				mSmsPayConfig = Xml2Json.getJsonFromXml(context, RR.raw(context, configFileName));
				if (mSmsPayConfig == null) {
					YLog.e(TAG, "getSmsPayConfig is null");
				} else {
					lastConfigFileName = configFileName;
				}
			}

			return mSmsPayConfig;
		}

		private static boolean isConfigChanged(String curConfigFileName) {
			if (lastConfigFileName == null || !lastConfigFileName.equals(curConfigFileName)) {
				return true;
			}
			return false;
		}

		/**
		 * Example: publish channel p1 with channel name g2 gives drateno_4_game_pay_config_p1_g2.
		 * When a specific pay channel is set, it gives drateno_4_game_pay_config_p1.
		 */
		private static String getConfigFileName(Context context) {
			String configFileName = "";

			if (YgChannelAdapterFactory.getInstance().isSpecificPayChannelId()) { // 验证支付渠道指定了SDK渠道
				String publishId = YgBuild.getPublishChannelName(context);
				configFileName = "drateno_4_game_pay_config_" + publishId;
			} else {
				String publishId = YgBuild.getPublishChannelName(context);
				String gameId = Drateno4GameBasic.getInstance().getChannelName(context);
				String name = publishId + "_" + gameId;
				configFileName = "drateno_4_game_pay_config_" + name;

			}

			return configFileName;
		}

		/**
		 * Null when the config is missing or has no node for productId; only the second case is
		 * logged here.
		 */
		public static JSONObject getProductInfo(String productId) {
			JSONObject config = getSmsPayConfig();
			JSONObject payInfo = null;
			if (config != null) {
				payInfo = config.optJSONObject(productId);
				if (payInfo == null) {
					YLog.e(TAG, productId + " not exit");
				}
			}

			return payInfo;
		}

		/**
		 * The hint node is found through the outer class's static getTipHintKey. Static methods
		 * are not overridden, so a subclass declaring its own getTipHintKey does not change this
		 * lookup.
		 */
		public static JSONObject getTipHintInfoJson() {
			JSONObject config = getSmsPayConfig();
			JSONObject textInfo = null;
			if (config != null) {
				textInfo = config.optJSONObject(getTipHintKey());
			}

			return textInfo;
		}

		/**
		 * Boolean.parseBoolean gives true only for the text true, in any case; a missing flag or
		 * hint node gives false. canCheckSmsStatus below reads its flag the same way.
		 */
		public static boolean canShowResultDialog() {
			String flagStr = getTipHintItem(getCanShowResultDialogKey());
			return Boolean.parseBoolean(flagStr);
		}

		public static boolean canCheckSmsStatus() {
			String flagStr = getTipHintItem(getCanCheckSmsStatus());
			return Boolean.parseBoolean(flagStr);
		}

		public static String getConfirmTitle() {
			return getTipHintItem(getConfirmTitleKey());
		}

		public static String getConfirmMessage() {
			return getTipHintItem(getConfirmMessageKey());
		}

		public static String getSmsUnavailableMessage() {
			return getTipHintItem(YgSmsPayConst.CONFIG_SMSUNAVAILABLE);
		}

		/**
		 * Returns null when the hint node is missing, and the empty string when the node exists
		 * but lacks ItemKey.
		 */
		public static String getTipHintItem(String ItemKey) {
			String ItemValue = null;
			JSONObject json = getTipHintInfoJson();
			if (json != null) {
				ItemValue = json.optString(ItemKey);
			} else
				Log.w(TAG, "hint node in config file not find");

			return ItemValue;
		}

	}

	protected final JSONObject getSmsPayConfig() {
		return ConfigReader.getSmsPayConfig();
	}

	protected static JSONObject getProductInfo(String productId) {
		return ConfigReader.getProductInfo(productId);
	}

	public JSONObject getTipHintInfoJson() {
		return ConfigReader.getTipHintInfoJson();
	}

	public boolean canShowResultDialog() {
		return ConfigReader.canShowResultDialog();
	}

	public static boolean canCheckSmsStatus() {
		return ConfigReader.canCheckSmsStatus();
	}

	/**
	 * The static key getters below map config field names from YgSmsPayConst. ConfigReader and the
	 * base methods call these versions even when a subclass declares its own.
	 */
	protected static String getTipHintKey() {
		return YgSmsPayConst.CONFIG_NODE_TEXT_DEFAULT;
	}

	protected static String getConfirmTitleKey() {
		return YgSmsPayConst.CONFIG_NODE_TITLE_DEFAULT;
	}

	protected static String getConfirmMessageKey() {
		return YgSmsPayConst.CONFIG_NODE_CONFIRM_MESSAGE;
	}

	protected static String getProductFeeIdKey() {
		return YgSmsPayConst.CONFIG_PRODUCT_FEE_ID;
	}

	protected static String getProductIsRepeatedKey() {
		return YgSmsPayConst.CONFIG_PRODUCT_IS_REPEATED;
	}

	public static String getBillingSuccessMessageKey() {
		return YgSmsPayConst.CONFIG_NODE_SUCCESS_MESSAGE;
	}

	public static String getBillingFailedMessageKey() {
		return YgSmsPayConst.CONFIG_NODE_FAILED_MESSAGE;
	}

	public static String getCanShowResultDialogKey() {
		return YgSmsPayConst.CONFIG_NODE_CAN_SHOW_RESULT_MESSAGE;
	}

	public static String getCanCheckSmsStatus() {
		return YgSmsPayConst.CONFIG_NODE_CAN_CHECK_SMS_STATUS;
	}

	public String getTipMessageKey() {
		return KEY_TIP_MESSAGE;
	}

	public String getTipTitleKey() {
		return KEY_TIP_TITLE;
	}

	/**
	 * Null, with a log line, when the product has no config entry; an entry without feeId gives
	 * the empty string.
	 */
	protected String getFeeIdByProductId(String productId) {
		String feeId = null;
		JSONObject payInfo = getProductInfo(productId);
		if (payInfo != null)
			feeId = payInfo.optString(getProductFeeIdKey());
		if (feeId == null)
			YLog.e(TAG, "getFeeIdByProductId(" + productId + "),feeId is null");

		return feeId;
	}

	/**
	 * Does nothing when no dialog was built or it is not showing; any exception from dismiss is
	 * caught and printed.
	 */
	protected void closeDialog() {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A product counts as paid if the sms_is_paid store marks it, or else if the store named after
	 * the publish channel holds true for it. Both checks treat repeatable products as unpaid.
	 */
	public static boolean isPaid(Context context, String productId) {
		boolean ispaid = YgSmsPayUtils.isPaid(context, productId);
		if (ispaid) {
			return true;
		}
		String result = YoSharedPreferences.getSharedPre(context, YgBuild.getPublishChannelName(context), productId,
				null);
		return YgSmsPayUtils.isPaid(context, productId, result);
	}

	/**
	 * Writes only to the sms_is_paid store, and YgSmsPayUtils skips repeatable products.
	 */
	public static void setPaid(Context context, String productId) {
		YgSmsPayUtils.setPaid(context, productId);
	}

	/**
	 * Each call replaces the reference that showCustomProgressDialog and closeDialog act on.
	 */
	protected CustomProgressDialog buildBlockProgress(Activity activity) {
		System.out.println("activity===" + activity.getClass().getName());
		dialog = CustomProgressDialog.buildBlockProgress(activity, this);
		return dialog;
	}

	/**
	 * Does nothing until buildBlockProgress has stored a dialog; a failing show is caught and
	 * printed.
	 */
	protected void showCustomProgressDialog() {
		if (dialog != null)
			try {
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * Hook for subclasses, called by CustomProgressDialog on every window focus change; empty
	 * here.
	 */
	protected void onCustomProgressDialogFocusChanged(Context context, boolean hasFocus) {
	}

	/**
	 * 阻塞进度框
	 */
	static class CustomProgressDialog extends ProgressDialog {
		/**
		 * Counter that starts at 0. Callers raise it with addState and read it with getState; the
		 * dialog's own code only sets it up and exposes it.
		 */
		private int state;
		private YgSmsPayAdapterBase smsPayAdapterBase;

		public CustomProgressDialog(Context context, YgSmsPayAdapterBase smsPayAdapterBase) {
			super(context);
			this.smsPayAdapterBase = smsPayAdapterBase;
			this.state = 0;
		}

		@Override
		public void onWindowFocusChanged(boolean hasFocus) {
			super.onWindowFocusChanged(hasFocus);
			if (smsPayAdapterBase != null)
				smsPayAdapterBase.onCustomProgressDialogFocusChanged(getContext(), hasFocus);
		}

		public int getState() {
			return state;
		}

		public void addState(int s) {
			state += s;
		}

		public void addState() {
			state++;
		}

		/**
		 * Builds an untitled dialog with the default waiting message.
		 */
		public static CustomProgressDialog buildBlockProgress(Activity activity, YgSmsPayAdapterBase smsPayAdapterBase) {
			return buildBlockProgress(activity, smsPayAdapterBase, null, null);
		}

		public static CustomProgressDialog buildBlockProgress(Activity activity, YgSmsPayAdapterBase smsPayAdapterBase,
				CharSequence title, CharSequence message) {
			CustomProgressDialog dialog = new CustomProgressDialog(activity, smsPayAdapterBase);
			if (title != null) {
				dialog.setTitle(title);
			} else {
				dialog.setTitle(null);
			}
			// A null message falls back to the built-in waiting text.
			if (message != null) {
				dialog.setMessage(message);
			} else {
				dialog.setMessage("请稍后...");
			}
			dialog.setIndeterminate(false);
			// Not cancelable, so the back key does not close it; it stays until code such as
			// closeDialog dismisses it.
			dialog.setCancelable(false);
			return dialog;
		}
	}
}
