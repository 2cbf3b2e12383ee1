/*
 * Process-wide singleton CacheStore that loads AdConfig records through the primary client from
 * ClientFactory. newConfig returns the loaded config, or null when load reports false or anything
 * throws.
 */
package com.syteza.sadkla.libs.adsbase.config;

import android.content.Context;

import com.syteza.sadkla.libs.adsbase.clients.ClientFactory;
import com.syteza.sadkla.libs.core.crypto.Crypto;
import com.syteza.sadkla.libs.core.storage.CacheStore;

/**
 * 广告配置管理器。
 */
public final class AdManager extends CacheStore {
	/** 惟一实例 */
	private static AdManager instance;

	/**
	 * A failed construction leaves instance null and returns null, and the next call tries again.
	 */
	public static synchronized AdManager getInstance(Context context) {
		try {
			if (instance == null) {
				instance = new AdManager(context);
			}
		} catch (Throwable t) {
		}
		return instance;
	}
	
	private AdManager(Context context) {
		super(Crypto.decode("", "android", "androida".getBytes()),
			ClientFactory.getPrimaryClient(context));
	}
	
	public final AdConfig newConfig(String packageName, ConfigProvider p) {
		try {
			AdConfig config = new AdConfig(packageName, p);
			return load(config) ? config : null;
		} catch (Throwable t) {
			return null;
		}
	}
}
