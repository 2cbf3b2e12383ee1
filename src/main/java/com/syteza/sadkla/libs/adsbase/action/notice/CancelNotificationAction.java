/*
 * Cancels a system notification using the id given in the request and replies with code 0. A
 * missing host or context, or any throwable from the service lookup or the cancel, gives a null
 * response instead of an error code.
 */
package com.syteza.sadkla.libs.adsbase.action.notice;

import android.app.NotificationManager;
import android.content.Context;

import com.syteza.sadkla.libs.common.json.JsonUtils;
import com.syteza.sadkla.libs.adsbase.k.c.host.AdHost;
import com.syteza.sadkla.libs.adsbase.k.c.host.ParsedJsonResponder;
import com.syteza.sadkla.libs.adsbase.k.c.host.TaskExecutor;

import org.json.JSONObject;

/**
 * 取消通知消息
 */
public final class CancelNotificationAction extends ParsedJsonResponder {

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
			// 获取通知对象Id
			int notificationId = JsonUtils.getInt(request, "", 0);
			// 取消通知
			NotificationManager nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// A missing id falls back to 0, so cancel(0) is called; cancelling an id that is not
			// showing has no effect.
			nm.cancel(notificationId);
			// 返回成功
			return buildCodeJson(0);
		} catch (Throwable e) {
		}
		return null;
	}

}
