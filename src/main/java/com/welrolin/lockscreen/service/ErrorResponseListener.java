/*
 * Volley error callback for the lock-task request that ignores every failure, leaving previously
 * saved task data untouched.
 */
package com.welrolin.lockscreen.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 锁屏任务列表请求的错误监听器，出错时不做处理
 */
final class ErrorResponseListener implements Response.ErrorListener {
	
	final StarLockService service;
	
	ErrorResponseListener(StarLockService lockService){
		service = lockService;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
	
}
