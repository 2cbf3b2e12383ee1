package com.syteza.sadkla.libs.adsbase.config;

import org.json.JSONObject;

/**
 * 配置信息的一部分对象。
 */
public interface ConfigPart {
	/**
	 * 将配置信息转换为 JSON 对象。
	 */
	public JSONObject toJson();
	/**
	 * 从 JSON 对象填充。
	 */
	public boolean fromJson(JSONObject json);
}
