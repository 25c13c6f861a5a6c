/*
 * Wraps the response bytes as given; getRawData returns that same array, even if it is null.
 */
package com.garbevio.share.android.net;

/**
 * 接口返回的原始数据
 */
public class Yodo1SDKResponse {

	private byte[] mRawData;

	public Yodo1SDKResponse(byte[] rawData) {
		mRawData = rawData;
	}

	public byte[] getRawData() {
		return mRawData;
	}
}
