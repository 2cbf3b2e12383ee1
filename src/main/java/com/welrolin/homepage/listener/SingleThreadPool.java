/*
 * Lazily created singleton that owns one single-thread scheduled executor. All delayed CPA checks
 * from SendOkCPAService therefore run one after another on the same background thread. Nothing
 * here shuts the executor down.
 */
package com.welrolin.homepage.listener;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 获取CPA进程监听线程池
 * 
 */
public class SingleThreadPool {

	// 定时周期调度线程池
	private final ScheduledExecutorService cheduleTaskExecutor;

	private static class SingleThreadPoolHolder {
		private static final SingleThreadPool INSTANCE = new SingleThreadPool();
	}

	private SingleThreadPool() {
		// 延时调度线程池，只使用一个独立的后台线程
		cheduleTaskExecutor = Executors.newSingleThreadScheduledExecutor();
	}

	public static SingleThreadPool getInstance() {
		return SingleThreadPoolHolder.INSTANCE;
	}

	/**
	 * Every caller gets the same executor instance.
	 */
	public ScheduledExecutorService getCheduleTaskExecutor() {
		return cheduleTaskExecutor;
	}

}
