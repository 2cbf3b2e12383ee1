/*
 * Plain holder for ad identity fields; setToken is the only method that has logic.
 */
package com.syteza.sadkla.libs.adsbase.data;

import com.syteza.sadkla.libs.core.util.StringUtils;

/**
 * 代表相关广告身份信息。
 */
public final class Identity {
	/** 用户 ID */
	public String id;
	/** 令牌 */
	public String token;
	/** 密钥 */
	public String secret;
	/** 有效时间 */
	long expiry = 0;
	/** 来源标记 */
	String origin;
	/** 区域标记 */
	String region;
	/** 状态标记 */
	public int flags = 0;
	
	/**
	 * An argument that normalizes to null, or that throws, leaves the existing token unchanged, so
	 * this method never clears it.
	 */
	public final void setToken(String token) {
		try {
			token = StringUtils.normalize(token);
			if (token != null) {
				this.token = token;
			}
		} catch (Throwable e) {}
	}
	
	@Override
	public final String toString() {
		return super.toString();
	}
}
