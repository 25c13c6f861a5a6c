/*
 * Each connect creates a new AsyncApacheLoader bound to this manager. It sets the listener, then
 * starts the loader with a new HttpRequestInfo built from the URL and method.
 */
package com.garbevio.share.android.net;

import java.net.URL;

/**
 * 网络请求管理：用 AsyncApacheLoader 异步执行请求
 */
public class HttpManage {

	/**
	 * 异步请求 url，监听器的回调在主线程
	 */
	public void connect(URL url, boolean isPost, HttpRequestListener requestListener) {
		AsyncApacheLoader loader = new AsyncApacheLoader(this);
		loader.setListener(requestListener);
		loader.connect(new HttpRequestInfo(url, isPost));
	}
}
