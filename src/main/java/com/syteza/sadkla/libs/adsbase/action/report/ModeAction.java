/*
 * Reports the host's load status: code 0 for ResultCode.SUCCESS, 4 for ResultCode.FAILURE and 3
 * for any other status. The request must carry a type string (code 2 if it is absent), though its
 * value does not change the answer. A null host or any other throwable gives null.
 */
package com.syteza.sadkla.libs.adsbase.action.report;

import com.syteza.sadkla.libs.common.json.JsonUtils;
import com.syteza.sadkla.libs.adsbase.bridge.ResultCode;
import com.syteza.sadkla.libs.adsbase.k.c.host.AdHost;
import com.syteza.sadkla.libs.adsbase.k.c.host.ParsedJsonResponder;
import com.syteza.sadkla.libs.adsbase.k.c.host.TaskExecutor;

import org.json.JSONObject;

/**
 * 宿主加载状态查询请求
 */
public final class ModeAction extends ParsedJsonResponder {

	@Override
	protected JSONObject buildResponse(AdHost host, TaskExecutor executor,
			JSONObject request) {
		try {
			// 获取请求参数
			String type = JsonUtils.getString(request, "", null);
			// 判断参数（type）是否存在，不存在返回错误
			if (type == null) {
				// 获取参数失败时传递错误代码
				return buildCodeJson(2);
			}
			// 判断宿主加载状态
			switch (host.getStatusLoaded()) {
			case ResultCode.SUCCESS:
				return buildCodeJson(0);
			case ResultCode.FAILURE:
				return buildCodeJson(4);
			// Any other status falls through to code 3.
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
