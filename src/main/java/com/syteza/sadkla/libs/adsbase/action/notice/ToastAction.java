/*
 * Shows a toast with a message from the request by posting a ToastRunnable to the executor. A
 * missing message gives code 2. Code 0 comes back only when the executor accepts the post;
 * otherwise, and with no host or context or on any throwable, the response is null.
 */
package com.syteza.sadkla.libs.adsbase.action.notice;

import android.content.Context;
import android.widget.Toast;

import com.syteza.sadkla.libs.common.json.JsonUtils;
import com.syteza.sadkla.libs.adsbase.k.c.host.AdHost;
import com.syteza.sadkla.libs.adsbase.k.c.host.ParsedJsonResponder;
import com.syteza.sadkla.libs.adsbase.k.c.host.TaskExecutor;

import org.json.JSONObject;

/**
 * Toast消息
 */
public final class ToastAction extends ParsedJsonResponder {

	@Override
	protected JSONObject buildResponse(AdHost host, TaskExecutor executor,
			JSONObject request) {
		try {
			// 获取宿主的上下文
			if (host == null) {
				return null;
			}
			Context context = host.getContext();
			if (context == null) {
				return null;
			}
			// 获取显示内容
			String message = JsonUtils.getString(request, "", null);
			// Only a missing message is rejected, so an empty string passes; the duration that
			// follows defaults to Toast.LENGTH_LONG.
			if (message == null) {
				// 内容为空
				return buildCodeJson(2);
			}
			// 获取显示持续时间
			int duration = JsonUtils.getInt(request, "", Toast.LENGTH_LONG);
			// 显示Toast消息
			if (executor.post(new ToastRunnable(this, context, message,
					duration))) {
				return buildCodeJson(0);
			}
		} catch (Throwable e) {
		}
		return null;
	}

}
