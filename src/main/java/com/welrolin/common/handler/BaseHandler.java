/*
 * Binds every subclass's message handling to the main looper, whatever thread constructs it.
 */
package com.welrolin.common.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程处理消息的Handler基类; 子类都是单例, 可能在任意线程第一次创建
 */
public class BaseHandler extends Handler {

	public BaseHandler() {
		super(Looper.getMainLooper());
	}
}
