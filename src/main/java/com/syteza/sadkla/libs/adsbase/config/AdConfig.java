/*
 * Holds one app's ad configuration and persists it as a JSON string, XOR-encrypting the package
 * name, app name and data with a shared key. The constructor fixes the normalized package name and
 * its hash. parseJson restores fields only when the stored package name decrypts to this object's
 * own, so a record saved for another package is rejected. Each field is read in its own try block,
 * so a bad value leaves the other fields loaded and leaves that field unassigned. The nested
 * payload is built through the ConfigProvider given at construction.
 */
package com.syteza.sadkla.libs.adsbase.config;

import com.syteza.sadkla.libs.adsbase.data.model.AdInfo;
import com.syteza.sadkla.libs.sdk.cipher.XorCipher;
import com.syteza.sadkla.libs.core.crypto.Crypto;
import com.syteza.sadkla.libs.core.crypto.HashUtil;
import com.syteza.sadkla.libs.common.storage.Persistable;
import com.syteza.sadkla.libs.common.json.JsonUtils;
import com.syteza.sadkla.libs.core.util.StringUtils;

import org.json.JSONObject;

/**
 * 广告配置信息。
 */
public final class AdConfig implements Persistable {
	/** 缓存保存密钥 */
	private static final String cipherKey = Crypto.decode("", "android", "androida".getBytes());
	/** 配置部分提供者 */
	private ConfigProvider provider;
	/** 编码后的包名 */
	private String encodedPackage;
	/** 应用包名 */
	public String packageName;
	/** 应用名称 */
	public String appName;
	/** 数据 */
	public String data;
	/** 随机数 */
	private String nonce;
	/** 是否启用 */
	public boolean enabled = false;
	/** 过期时间 */
	public long expireTime;
	/** 刷新间隔时间 */
	public long refreshInterval = 30 * 60 * 1000;
	/** 是否广告许可 */
	public boolean allowed = true;
	/** 扩展配置信息 */
	public ConfigPart payload;
	/** 地区 */
	public String region;
	/** 序号 */
	public long sequence = 0L;
	/** 认证令牌 */
	public String authToken;
	/** 广告信息 */
	public AdInfo adInfo;
	/** 版本 */
	public String version;
	
	/**
	 * Throws NullPointerException when the name normalizes to null; encodedPackage is derived once
	 * here and is what getEncodedPackage returns.
	 */
	public AdConfig(String packageName, ConfigProvider provider) {
		packageName = StringUtils.normalize(packageName);
		if (packageName == null) {
			throw new NullPointerException("packageName is null");
		}
		this.packageName = packageName;
		this.encodedPackage = HashUtil.hash(packageName);
		this.provider = provider;
	}
	
	/**
	 * Trims the name and stores null for an all-whitespace name: "  App " becomes "App", "   "
	 * becomes null, and null stays null.
	 */
	public final void setAppName(String appName) {
		if (appName != null) {
			appName = appName.trim();
			if (appName.length() == 0) {
				appName = null;
			}
		}
		this.appName = appName;
	}
	
	@Override
	public final long getRefreshInterval() {
		return refreshInterval;
	}
	
	@Override
	public final String getEncodedPackage() {
		return encodedPackage;
	}
	
	@Override
	public final String toJson() {
		try {
			JSONObject json = new JSONObject();
			// The package name is always written because parseJson uses it to check that the
			// record belongs to this config.
			json.put("", XorCipher.encrypt(packageName, cipherKey));
			if (appName != null) {
				json.put("",
					XorCipher.encrypt(appName, cipherKey));
			}
			if (data != null) {
				json.put("",
					XorCipher.encrypt(data, cipherKey));
			}
			if (nonce != null) {
				json.put("", nonce);
			}
			// These fields are written even at their defaults, while appName, data, nonce and
			// authToken are left out when null.
			json.put("", enabled);
			json.put("", expireTime);
			// A payload whose toJson throws or returns null is left out without failing the whole
			// record.
			if (payload != null) {
				try {
					JSONObject p = payload.toJson();
					if (p != null) {
						json.put("", p);
					}
				} catch (Throwable e) {
				}
			}
			// Ad fields are written only for a complete AdInfo; a throw partway through can leave
			// some ad keys already written.
			if (adInfo != null && adInfo.isComplete()) {
				try {
					json.put("", adInfo.iconUrl);
					json.put("", adInfo.clickUrl);
					json.put("", adInfo.title);
					json.put("", adInfo.getAdId());
					json.put("", adInfo.status);
					if (adInfo.extras != null) {
						json.put("", adInfo.extras);
					}
				} catch (Throwable e) {
				}
			}
			json.put("", allowed);
			json.put("", region);
			json.put("", sequence);
			if (authToken != null) {
				json.put("", authToken);
			}
			json.put("", version);
			return json.toString();
		} catch (Throwable e) {
			// Any failure gives null instead of a partial string.
			return null;
		}
	}

	@Override
	public final boolean parseJson(String value) {
		try {
			JSONObject json = JsonUtils.parse(value);
			if (json != null) {
				// 先验证包名的正确性
				String t = JsonUtils.getString(json, "", null);
				if (t != null) {
					t = XorCipher.decrypt(t, cipherKey);
					// A mismatch, or a value that fails to decrypt, falls through to return false
					// without touching any field.
					if (t != null && t.equals(this.packageName)) {
						try {
							t = JsonUtils.getString(json, "", null);
							if (t != null) {
								t = XorCipher.decrypt(t, cipherKey);
								if (t != null) {
									// setAppName applies the same trimming here as on a direct
									// call.
									setAppName(t);
								}
							}
						} catch (Throwable e) {
						}
						try {
							t = JsonUtils.getString(json, "", null);
							if (t != null) {
								t = XorCipher.decrypt(t, cipherKey);
								if (t != null) {
									data = t;
								}
							}
						} catch (Throwable e) {
						}
						try {
							nonce = JsonUtils.getString(json, "", nonce);
						} catch (Throwable e) {
						}
						try {
							enabled = JsonUtils.getBoolean(
								json, "", enabled);
						} catch (Throwable e) {
						}
						try {
							allowed = JsonUtils.getBoolean(json, "", allowed);
						} catch (Throwable e) {
						}
						try {
							expireTime = JsonUtils.getLong(
								json, "", expireTime);
						} catch (Throwable e) {
						}
						try {
							// These four fields are read with fixed defaults (null, null, 0 and an
							// empty string), while nonce, enabled, allowed and expireTime pass
							// their current values as defaults.
							authToken = JsonUtils.getString(json, "", null);
						} catch (Throwable e) {
						}
						try {
							region = JsonUtils.getString(json, "", null);
						} catch (Throwable e) {
						}
						try {
							sequence = JsonUtils.getLong(json, "", 0L);
						} catch (Throwable e) {
						}
						try {
							version = JsonUtils.getString(json, "", "");
						} catch (Throwable e) {
						}
						try {
							String iconUrl = JsonUtils.getString(json, "", null);
							String title = JsonUtils.getString(json, "", null);
							String clickUrl = JsonUtils.getString(json, "", null);
							String adId = JsonUtils.getString(json, "", null);
							int status = JsonUtils.getInt(json, "", 0);
							// The new AdInfo replaces the current one only if it is complete, so
							// an incomplete stored ad keeps the previous adInfo.
							AdInfo adInfo = new AdInfo();
							adInfo.setIconUrl(iconUrl);
							adInfo.setClickUrl(clickUrl);
							adInfo.setTitle(title);
							adInfo.setAdId(adId);
							adInfo.status = status;
							try {
								// A failure while parsing extras is caught on its own so it does
								// not discard the other ad fields.
								adInfo.extras = JsonUtils.parse(
									JsonUtils.getString(json, "", null));
							} catch (Exception e) {
							}
							if (adInfo.isComplete()) {
								this.adInfo = adInfo;
							}
						} catch (Throwable e) {
						}
						try {
							if (provider != null) {
								JSONObject j = JsonUtils.getJSONObject(json, "");
								if (j != null) {
									// parseConfig hands back the existing payload when a new one
									// cannot be built.
									payload = provider.parseConfig(j, payload);
								}
							}
						} catch (Throwable e) {
						}
						// Returns true once the package name matches, even if some fields failed
						// to load.
						return true;
					}
				}
			}
			return false;
		} catch (Throwable e) {
			return false;
		}
	}
}
