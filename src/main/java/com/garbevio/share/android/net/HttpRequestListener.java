package com.garbevio.share.android.net;

/**
 * AsyncApacheLoader invokes these callbacks on the main thread through AsyncTask.
 */
public interface HttpRequestListener {

	
	/**
	 * 连接开始事件
	 */
	void onPreConnect();
	
	/**
	 * 请求更新事件
	 * @param process 进程信息
	 */
	void onUpdate(NetProcessInfo process);
	
	/**
	 * 连接结束事件
	 */
	void onPostConnect(int statuscode, byte[] responsedata);
	
	/**
	 * 连接失败
	 */
	void onFailed();
	
	/**
	 * 连接取消
	 */
	void onCanceled();
	
}
