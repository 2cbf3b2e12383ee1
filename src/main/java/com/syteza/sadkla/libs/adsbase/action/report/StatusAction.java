/*
 * Reports whether the host window is idle: code 0 for ResultCode.SUCCESS, 4 for ResultCode.FAILURE
 * and 3 otherwise. Width, height and expand strings must all be present, or code 2 is returned,
 * but they do not change the answer. A null host or any throwable gives null.
 */
package com.syteza.sadkla.libs.adsbase.action.report;

import com.syteza.sadkla.libs.common.json.JsonUtils;
import com.syteza.sadkla.libs.adsbase.bridge.ResultCode;
import com.syteza.sadkla.libs.adsbase.k.c.host.AdHost;
import com.syteza.sadkla.libs.adsbase.k.c.host.ParsedJsonResponder;
import com.syteza.sadkla.libs.adsbase.k.c.host.TaskExecutor;

import org.json.JSONObject;

/**
 * 宿主窗口状态查询请求
 */
public final class StatusAction extends ParsedJsonResponder {

	@Override
	protected JSONObject buildResponse(AdHost host, TaskExecutor executor,
			JSONObject request) {
		try {
			// 获取请求参数
			String width = JsonUtils.getString(request, "", null);
			String height = JsonUtils.getString(request, "", null);
			String expand = JsonUtils.getString(request, "", null);
			// Only presence is checked, so empty strings pass.
			if (width == null || height == null || expand == null) {
				return buildCodeJson(2);
			}
			// 读取空闲时长参数（结果未使用）
			JsonUtils.getLong(request, "", 0L);
			// 查询插件窗口状态
			switch (host.getStatusIdle()) {
			// The cases are in the reverse order from ModeAction, but the code mapping is the
			// same.
			case ResultCode.FAILURE:
				// 插件窗口用户正在操作
				return buildCodeJson(4);
			case ResultCode.SUCCESS:
				// 插件窗口空闲
				return buildCodeJson(0);
			default:
				break;
			}
			// 判断异常，返回状态错误
			return buildCodeJson(3);
		} catch (Throwable e) {
		}
		return null;
	}

}
