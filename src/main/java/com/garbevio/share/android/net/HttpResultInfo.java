/*
 * Result holder created with a connection outcome code, RESPONSECODE_OK or RESPONSECODE_ERROR. The
 * HTTP status code and body are filled in by setters and stay 0 and null until set.
 */
package com.garbevio.share.android.net;

/**
 * 请求结果：连接是否成功、HTTP状态码、返回数据
 */
class HttpResultInfo {

	public static final int RESPONSECODE_OK = 0;
	public static final int RESPONSECODE_ERROR = 1;

	private int mResponseCode;
	private int mStatusCode;
	private byte[] mData;

	public HttpResultInfo(int responseCode) {
		mResponseCode = responseCode;
	}

	public int getResponseCode() {
		return mResponseCode;
	}

	public void setStatusCode(int statusCode) {
		mStatusCode = statusCode;
	}

	public int getStatusCode() {
		return mStatusCode;
	}

	public void setData(byte[] data) {
		mData = data;
	}

	public byte[] getData() {
		return mData;
	}
}
