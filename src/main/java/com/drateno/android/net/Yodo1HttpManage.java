/*
 * Turns an HttpConnInfo into a URL and a GET/POST flag, then hands it to the one HttpManage owned
 * by the singleton. Each outcome is reported through the request's own Yodo1RequestListener. A
 * malformed URL is reported before any connection starts. A failed or canceled connection maps to
 * null. A finished connection wraps its body in a Yodo1SDKResponse whatever its status code. The
 * pre-connect and progress callbacks are ignored.
 */
package com.drateno.android.net;

import com.lorbeto.share.android.utils.YLog;
import com.garbevio.share.android.net.HttpManage;
import com.garbevio.share.android.net.HttpRequestListener;
import com.garbevio.share.android.net.NetProcessInfo;
import com.garbevio.share.android.net.Yodo1RequestListener;
import com.garbevio.share.android.net.Yodo1SDKResponse;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 异步执行 HttpConnInfo 请求，结果（失败时为 null）在主线程交给 Yodo1RequestListener
 */
public class Yodo1HttpManage {

	private static final String TAG = "Yodo1HttpManage";

	private static Yodo1HttpManage mInstance = null;
	/**
	 * One HttpManage serves every connect call made through the singleton.
	 */
	private HttpManage mHttpManage = new HttpManage();

	public static Yodo1HttpManage getInstance() {
		if (null == mInstance) {
			mInstance = new Yodo1HttpManage();
		}
		return mInstance;
	}

	public void connect(HttpConnInfo connInfo) {
		// The listener is read once and captured as final so that the anonymous
		// HttpRequestListener below can call it.
		final Yodo1RequestListener listener = connInfo.getListener();
		URL url;
		try {
			// If the string cannot be parsed, the listener gets null at once and connect returns
			// without starting a request.
			url = new URL(connInfo.getUrl());
		} catch (MalformedURLException e) {
			YLog.e(TAG, "bad url: " + connInfo.getUrl());
			listener.onYodo1RequestComplete(null);
			return;
		}

		// Only the exact string "POST" selects POST. Any other value, such as "post" or null,
		// sends a GET.
		mHttpManage.connect(url, "POST".equals(connInfo.getMethod()), new HttpRequestListener() {

			@Override
			public void onPreConnect() {
			}

			@Override
			public void onUpdate(NetProcessInfo process) {
			}

			@Override
			public void onPostConnect(int statuscode, byte[] responsedata) {
				YLog.i(TAG, "status code: " + statuscode);
				// Every status code counts as a response, 404 and 500 included. The code is only
				// logged, so the listener sees just the body and cannot tell success from an HTTP
				// error here.
				listener.onYodo1RequestComplete(new Yodo1SDKResponse(responsedata));
			}

			@Override
			public void onFailed() {
				YLog.e(TAG, "connection failed");
				listener.onYodo1RequestComplete(null);
			}

			@Override
			public void onCanceled() {
				listener.onYodo1RequestComplete(null);
			}
		});
	}
}
