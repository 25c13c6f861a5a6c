/*
 * Contract shared by the package's loaders: connect starts a request and setListener registers its
 * callbacks; constants name the UTF-8 charset and two API identifiers.
 */
package com.garbevio.share.android.net;

interface HttpLoader {
	
	public static final String CHAR_ENCODE = "utf-8";
	public static final int API_JAVANET = 0;
	public static final int API_APACHE = 1;
	
	
	 /**
	 * 请求建立连接
	 * 
	 * @param requestinfo
	 *            请求信息
	 */
	public void connect(HttpRequestInfo requestinfo);

	/**
	 * 设置请求结果监听器
	 * 
	 * @param requestListener
	 *            请求结果监听器
	 */
	public void setListener(HttpRequestListener requestListener);

}
