/*
 * Holds string keys shared by the SMS pay code. SETPAIDED_STRING names the preference store for
 * paid flags, and SETPAIDED_STRING_TRUE is the value written there. The CONFIG_ constants name
 * nodes and fields read from the pay config.
 */
package com.drateno.sdk.game.smspay;

public interface YgSmsPayConst {
	public static final String SETPAIDED_STRING = "sms_is_paid";
	public static final String SETPAIDED_STRING_TRUE = "true";

	/**
	 * 这里存储的是在统一的config文件里各个渠道商的支付配置具体信息持久化接口<br>
	 * 此处存储的JSON格式节点信息
	 * 
	 * <br>
	 * {<br>
	 * "hint":{<br>
	 * "title":"温馨提示",<br>
	 * "confirmMessage":"亲，确定购买本游戏了么？",<br>
	 * "successMessage":"恭喜您，订购成功，货物稍后会到!",<br>
	 * "failedMessage":"很遗憾，订购失败了哦!",<br>
	 * "smsUnavailable":"当前手机短信功能不可用，请检查",<br>
	 * "canShowResult":"true|false",<br>
	 * "canCheckSmsStatus":"true|false"<br>
	 * },<br>
	 * "productId":{<br>
	 * "feeId":"",<br>
	 * "isRepeated":"true|false"<br>
	 * },<br>
	 * } <br>
	 */
	public static final String CONFIG_NODE_CAN_SHOW_RESULT_MESSAGE = "canShowResult";
	public static final String CONFIG_NODE_CAN_CHECK_SMS_STATUS = "canCheckSmsStatus";
	public static final String CONFIG_NODE_TEXT_DEFAULT = "hint";
	public static final String CONFIG_NODE_TITLE_DEFAULT = "title";
	public static final String CONFIG_NODE_CONFIRM_MESSAGE = "confirmMessage";
	public static final String CONFIG_NODE_SUCCESS_MESSAGE = "successMessage";
	public static final String CONFIG_NODE_FAILED_MESSAGE = "failedMessage";
	/**
	 * Per-product fields. YgSmsPayAdapterBase.getFeeIdByProductId reads feeId, which
	 * YgSmsPayAdapterCMMM passes to the billing library. isRepeated marks products that are never
	 * recorded or reported as paid.
	 */
	public static final String CONFIG_PRODUCT_FEE_ID = "feeId";
	public static final String CONFIG_PRODUCT_IS_REPEATED = "isRepeated";

	/**
	 * 短信不可用提示
	 */
	public static final String CONFIG_SMSUNAVAILABLE = "smsUnavailable";

}
