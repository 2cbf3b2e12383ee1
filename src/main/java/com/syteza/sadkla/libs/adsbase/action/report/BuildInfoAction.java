/*
 * Answers a version query with code 0 and a nested object. That object holds a fixed API version
 * number, the host window height and width, and the host type; any throwable gives null.
 */
package com.syteza.sadkla.libs.adsbase.action.report;

import com.syteza.sadkla.libs.adsbase.k.c.host.AdHost;
import com.syteza.sadkla.libs.adsbase.k.c.host.JsonAdResponder;
import com.syteza.sadkla.libs.adsbase.k.c.host.TaskExecutor;

import org.json.JSONObject;

/**
 * API版本查询请求
 */
public final class BuildInfoAction extends JsonAdResponder {

	@Override
	protected JSONObject buildResponse(AdHost host, TaskExecutor executor) {
		try {
			// 构建基本字段
			JSONObject rs = buildCodeJson(0);
			JSONObject build = new JSONObject();
			build.put("", 2015050601); // 插件API版本
			JSONObject json = new JSONObject();
			// Height and width go into their own object, which sits inside the build object, which
			// in turn sits inside the response.
			json.put("", host.getHeight());
			json.put("", host.getWidth());
			build.put("", json); // 宿主窗口大小
			build.put("", host.getType()); // 宿主插件类型
			rs.put("", build);
			// 返回
			return rs;
		} catch (Throwable e) {
		}
		return null;
	}

}
