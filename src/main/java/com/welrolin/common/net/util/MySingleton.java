/*
 * Lazily created process-wide holder whose getRequestQueue hands each call to VolleyManager with
 * the application context.
 */
package com.welrolin.common.net.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.lanterel.androidvolleyutils.VolleyManager;

/**
 * 旧版页面取请求队列的入口；队列就是应用唯一的VolleyManager队列
 */
public class MySingleton {

	private static MySingleton mInstance;
	private final Context mCtx;

	private MySingleton(Context context) {
		// Keeping the application context rather than the caller's avoids holding an Activity for
		// the life of the process.
		mCtx = context.getApplicationContext();
	}

	public static synchronized MySingleton getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new MySingleton(context);
		}
		return mInstance;
	}

	public RequestQueue getRequestQueue() {
		return VolleyManager.getRequestQueue(mCtx);
	}
}
