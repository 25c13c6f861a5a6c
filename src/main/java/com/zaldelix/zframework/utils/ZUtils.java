package com.zaldelix.zframework.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ZUtils
{
	/**
	 * Background pool of up to threads threads; idle threads end after keepAliveSeconds.
	 */
	public static ThreadPoolExecutor executor(int threads, int keepAliveSeconds)
	{
		ThreadPoolExecutor exe = new ThreadPoolExecutor(threads, threads, keepAliveSeconds, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
		exe.allowCoreThreadTimeOut(true);
		return exe;
	}
}
