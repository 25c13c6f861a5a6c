/*
 * Carries one request's URL, HTTP method and result listener. The getters are package-private, so
 * only code in com.drateno.android.net reads these values back.
 */
package com.drateno.android.net;

import com.garbevio.share.android.net.IResponseParse;
import com.garbevio.share.android.net.Yodo1RequestListener;

/**
 * 一次网络请求的信息
 */
public class HttpConnInfo {

	private String mUrl;
	private String mMethod;
	private Yodo1RequestListener mListener;

	public HttpConnInfo(String url) {
		mUrl = url;
	}

	/**
	 * @param method "GET" 或 "POST"
	 */
	public void setMethod(String method) {
		mMethod = method;
	}

	public void setListener(int requestType, IResponseParse responseParse, Yodo1RequestListener listener) {
		mListener = listener;
	}

	String getUrl() {
		return mUrl;
	}

	/**
	 * Returns null until setMethod has been called, because the constructor sets only the URL.
	 */
	String getMethod() {
		return mMethod;
	}

	Yodo1RequestListener getListener() {
		return mListener;
	}
}
