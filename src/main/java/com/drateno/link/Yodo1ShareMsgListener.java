/*
 * Yodo1WxShare.shareMsg calls exactly one of these per share attempt.
 */
package com.drateno.link;

/**
 * 微信分享结果回调
 */
public interface Yodo1ShareMsgListener
{
	void onSuccess();

	void onFailed();

	void onCanceled();
}
