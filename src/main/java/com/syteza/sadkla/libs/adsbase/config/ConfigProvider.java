/*
 * Subclasses create fresh ConfigPart objects, which parseConfig fills from JSON for AdConfig.
 */
package com.syteza.sadkla.libs.adsbase.config;

import org.json.JSONObject;

/**
 * 配置信息提供者。
 */
public abstract class ConfigProvider {
	
	/**
	 * 创建配置部分对象。
	 */
	public abstract ConfigPart createConfig();

	/**
	 * 由 JSON 创建新的配置部分，失败时保留原对象。
	 */
	final ConfigPart parseConfig(JSONObject json, ConfigPart p) {
		if (json != null) {
			try {
				ConfigPart created = createConfig();
				created.fromJson(json);
				// The result of fromJson is ignored, so a part that returns false still replaces
				// p.
				p = created;
			} catch (Throwable e) {}
		}
		return p;
	}
}
