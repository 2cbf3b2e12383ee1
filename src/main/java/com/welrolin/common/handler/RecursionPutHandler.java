/*
 * Singleton Handler that takes a Volley GsonRequest as the obj of an ADD_REQUEST message, attaches
 * a fixed retry policy and adds it to the shared VolleyManager request queue.
 */
package com.welrolin.common.handler;

import android.os.Message;

import com.android.volley.DefaultRetryPolicy;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

public class RecursionPutHandler extends BaseHandler {

	public static final int ADD_REQUEST = 0x1;

	private static class RecursionPutHandlerHold {
		private final static RecursionPutHandler INSTANCE = new RecursionPutHandler();
	}

	public static RecursionPutHandler getInstance() {
		return RecursionPutHandlerHold.INSTANCE;
	}

	private RecursionPutHandler() {

	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case ADD_REQUEST: 
			GsonRequest request = (GsonRequest) msg.obj;
			int maxRetries = 5; // 尝试请求失败之后重试的次数
			int socketTimeout = 5000; // 每次请求多少毫秒之后超时！
			float backoffMultiplier = 1.0f; // 退避倍数
			// On each retry Volley's DefaultRetryPolicy adds timeout times the multiplier, so with
			// 1.0 the timeout doubles: 5000, 10000, 20000 ms, up to 6 attempts in all.
			request.setRetryPolicy(new DefaultRetryPolicy(socketTimeout,
					maxRetries, backoffMultiplier));
			// 加入请求队列
			VolleyManager.Holder.getInstance().getRequestQueue().add(request);
			break;
		}
	}
}
