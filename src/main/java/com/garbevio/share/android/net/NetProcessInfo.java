package com.garbevio.share.android.net;

/**
 * 异步连接的进程信息
 */
public class NetProcessInfo {
	
	/**
	 * 连接准备中
	 */
	public static final int PROCESS_PREPARE = 0;
	/**
	 * 上传数据
	 */
	public static final int PROCESS_UPLOAD = 1;
	/**
	 * 下载数据
	 */
	public static final int PROCESS_DOWNLOAD = 2;
	/**
	 * 全部完成
	 */
	public static final int PROCESS_ALLDONE = 3;
	
	/**
	 * 当前进程阶段
	 */
	public int process;
	/**
	 * 上传文件的大小
	 */
	public int bytes2Upload;
	/**
	 * 下载文件的大小
	 */
	public int bytes2Download;
	/**
	 * 已经上传的大小
	 */
	public int uploadedBytes;
	/**
	 * 已经下载的大小
	 */
	public int downloadedBytes;
	
}
