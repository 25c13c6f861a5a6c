/*
 * Defines the integer error codes the networking layer reports, as implicitly static final
 * interface constants: 0 for success, -1 for an unknown error, a 101xx group for the cancel,
 * network and data-format cases, and 100xx and 400xx–405xx values for other failures. Each value
 * in the interface is distinct, so any set of these constants can serve as separate case labels in
 * one switch.
 */
package com.drateno.android.net;

public interface Yodo1ErrorCode {
	// 接口错误码
	public static final int ERRORCODE_SUCCESS = 0;
	/**
	 * The only negative value in the set, so it cannot be mistaken for any of the positive codes.
	 */
	public static final int ERRORCODE_UNKNOWN_ERROR = -1;
	/**
	 * The four 101xx codes cover 10101 to 10104, but their order in the source differs from their
	 * numeric order, with cancel listed first at 10103.
	 */
	public static final int ERRORCODE_CANCEL = 10103;
	public static final int ERRORCODE_NETWORK_UNAVAILABLE = 10101;
	public static final int ERRORCODE_DATAFORMAT_ERROR = 10102;
	public static final int ERRORCODE_CONNECT_FAILED = 10104;

	/**
	 * 缺少APPKEY参数
	 * */
	public static final int DRATENO_ERRORCODE_MISSED_PARAM_APPKEY = 40001;

	/**
	 * 缺少APPSECRET
	 * */
	public static final int DRATENO_ERRORCODE_MISSED_PARAM_APPSECRET = 40002;

	/**
	 * 缺少sns ID
	 * */
	public static final int DRATENO_ERRORCODE_MISSED_PARAM_SNSID = 40003;

	/**
	 * 缺少微博个人access token
	 * */
	public static final int DRATENO_ERRORCODE_MISSED_PARAM_ACCESSTOKEN = 40004;

	/**
	 * 缺少微博STATUS ID
	 * */
	public static final int DRATENO_ERRORCODE_MISSED_PARAM_STATUS = 40005;

	/**
	 * 接口请求网络IO失败
	 * */
	public static final int DRATENO_ERRORCODE_NETWORK_ERROR = 10002;

	/**
	 * 缺少微博UID or 屏幕名
	 * */
	public static final int DRATENO_ERRORCODE_MISSED_PARAM_UID_OR_SCREENNAME = 40015;

	/**
	 * 缺少CLIENT ID
	 * */
	public static final int DRATENO_ERRORCODE_MISSED_PARAM_CLIENTID = 40019;

	/**
	 * 上传图片过大
	 * */
	public static final int DRATENO_ERRORCODE_IMAGE_TOO_LARGE = 10003;

	/**
	 * SNS未认证
	 * */
	public static final int DRATENO_ERRORCODE_SNS_UNAUTHORIZED = 10004;
	/**
	 * 40000 is the lowest of the 400xx values; every other 400xx code is above it.
	 */
	public static final int DRATENO_ERRORCODE_SNS_ERROR = 40000;

	/**
	 * The 401xx codes are the three invalid-credential cases. The SNS-id code is 40304, which
	 * places it in the 403xx block with the auth and token codes rather than here.
	 */
	public static final int DRATENO_ERRORCODE_INVALID_APPKEY = 40101;
	public static final int DRATENO_ERRORCODE_INVALID_APPSECRET = 40102;
	public static final int DRATENO_ERRORCODE_INVALID_CLIENTID = 40103;
	public static final int DRATENO_ERRORCODE_INVALID_SNSID = 40304;
	public static final int DRATENO_ERRORCODE_AUTH_FAILED = 40301;

	/**
	 * 无效的SNS token
	 * */
	public static final int DRATENO_ERRORCODE_INVALID_ACCESSTOKEN = 40305;

	/**
	 * SNS token过期
	 * */
	public static final int DRATENO_ERRORCODE_SNS_ACCESSTOKEN_EXPIRED = 40306;
	/**
	 * Together with the codes just above and the one that follows the self-follow entry, these
	 * form an unbroken run from 40304 to 40314.
	 */
	public static final int DRATENO_ERRORCODE_INVALID_SNS_ACCESSTOKEN = 40307;
	public static final int DRATENO_ERRORCODE_USER_NOT_EXISTS = 40308;
	public static final int DRATENO_ERRORCODE_TEXT_TOO_LONG = 40309;
	public static final int DRATENO_ERRORCODE_ACTION_NOT_SUPPORTED = 40310;
	public static final int DRATENO_ERRORCODE_CONTENT_REPEAT = 40311;
	public static final int DRATENO_ERRORCODE_ALREADY_FOLLOWED = 40312;

	/**
	 * 不能follow自己
	 * */
	public static final int DRATENO_ERRORCODE_SELF_FOLLOW_NOT_ALLOWED = 40313;
	public static final int DRATENO_ERRORCODE_ALREADY_LIKE = 40314;

	/**
	 * 405xx holds only this code; the two rate-limit values that follow fill 40302 and 40303 in
	 * the 403xx run.
	 */
	public static final int DRATENO_ERRORCODE_HTTP_METHOD_NOT_ALLOWED = 40501;
	public static final int DRATENO_ERRORCODE_USER_REQUESTS_OUT_OF_LIMIT = 40302;
	public static final int DRATENO_ERRORCODE_IP_REQUESTS_OUT_OF_LIMIT = 40303;

	/**
	 * 缺少TYPE
	 * */
	public static final int DRATENO_ERRORCODE_MISSED_PARAM_TYPE = 40018;
	/**
	 * The only 404xx value in the interface.
	 */
	public static final int DRATENO_ERRORCODE_REQUEST_API_NOTFOUND = 40401;

	/**
	 * 内容非multipart类型
	 * */
	public static final int DRATENO_ERRORCODE_CONTENTTYPE_MULTIPART_NEEDED = 40017;

	/**
	 * 缺少CONTENT
	 * */
	public static final int DRATENO_ERRORCODE_MISSED_PARAM_CONTENT = 40007;

	/**
	 * 缺少PIC
	 * */
	public static final int DRATENO_ERRORCODE_MISSED_PARAM_PIC = 40009;

	/**
	 * 缺少VIDEO
	 * */
	public static final int DRATENO_ERRORCODE_MISSED_PARAM_VIDEO = 40010;

	/**
	 * 缺少 MEDIATYPE
	 * */
	public static final int DRATENO_ERRORCODE_MISSED_PARAM_MEDIATYPE = 40011;

	/**
	 * 缺少MIME
	 * */
	public static final int DRATENO_ERRORCODE_MISSED_PARAM_MIME = 40012;

	/**
	 * 缺少ACCESSTOKEN
	 * */
	public static final int DRATENO_ERRORCODE_MISSED_PARAM_SNS_ACCESSTOKEN = 40016;

	/**
	 * 缺少 SOURCE_UID or SCREENNAME
	 * */
	public static final int DRATENO_ERRORCODE_MISSED_PARAM_SOURCEID_OR_SOURCESCREENNAME = 40020;

	/**
	 * 缺少 TARGET_UID or SCREENNAME
	 * */
	public static final int DRATENO_ERRORCODE_MISSED_PARAM_TARGETID_OR_TARGETSCREENNAME = 40021;
}
