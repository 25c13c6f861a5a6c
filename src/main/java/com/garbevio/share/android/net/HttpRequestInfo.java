/*
 * Holds the URL and POST flag given at construction, plus a header map that stays mutable. Every
 * other getter returns a fixed value: null for query and post parameters, string entity and
 * certificate data, false for the matching flags, and DEFAULT_TIMEOUT for the timeout.
 */
package com.garbevio.share.android.net;

import java.net.URL;
import java.util.HashMap;

/**
 * 请求信息：url、GET/POST 和请求头（没有额外的查询参数、POST 参数和证书）
 */
class HttpRequestInfo {

	/**
	 * 30 × 1000 = 30000 milliseconds, that is 30 seconds.
	 */
	private static final int DEFAULT_TIMEOUT = 30 * 1000;

	private URL mUrl;
	private boolean mIsPost;
	private HashMap<String, String> mHeaderFields = new HashMap<String, String>();

	HttpRequestInfo(URL url, boolean isPost) {
		mUrl = url;
		mIsPost = isPost;
	}

	public URL getUrl() {
		return mUrl;
	}

	public boolean isPost() {
		return mIsPost;
	}

	public void setHeader(String name, String value) {
		mHeaderFields.put(name, value);
	}

	public HashMap<String, String> getHeaderFields() {
		// Returns the live map, so a change made through it changes this request's headers.
		return mHeaderFields;
	}

	public HashMap<String, String> getQueryParams() {
		return null;
	}

	public HashMap<String, Object> getPostParams() {
		return null;
	}

	public boolean isPostStringEntity() {
		return false;
	}

	public String getPostStringEntity() {
		return null;
	}

	public boolean isPostFormData() {
		return false;
	}

	public int getTimeout() {
		return DEFAULT_TIMEOUT;
	}

	public boolean isCertificate() {
		return false;
	}

	public byte[] getCertificateData() {
		return null;
	}
}
