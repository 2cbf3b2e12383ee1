/*
 * Runnable that shows one toast with the stored context, message and duration when the executor
 * runs it.
 */
package com.syteza.sadkla.libs.adsbase.action.notice;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast显示任务
 */
final class ToastRunnable implements Runnable {

	final ToastAction owner;
	/**
	 * Toast消息所在的上下文。
	 */
	final Context context;
	/**
	 * 显示的Toast消息内容。
	 */
	final String message;
	/**
	 * 显示的持续时间。
	 */
	final int duration;

	ToastRunnable(ToastAction owner, Context context, String message,
			int duration) {
		this.owner = owner;
		this.context = context;
		this.message = message;
		this.duration = duration;
	}

	@Override
	public void run() {
		try {
			// This runs outside buildResponse, so an exception here cannot become a response code
			// and would otherwise reach the executor's thread.
			Toast.makeText(context, message, duration).show();
		} catch (Throwable e) {
			// 忽略异常
		}
	}
}
