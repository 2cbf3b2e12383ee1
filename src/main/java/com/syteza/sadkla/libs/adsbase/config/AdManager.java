package com.syteza.sadkla.libs.adsbase.config;

import android.content.Context;

import com.syteza.sadkla.libs.adsbase.clients.ClientFactory;
import com.syteza.sadkla.libs.common.security.Crypto;
import com.syteza.sadkla.libs.common.storage.StorageManager;

/**
 * 广告配置管理器。
 */
public final class AdManager extends StorageManager {
	/** 惟一实例 */
	private static AdManager instance;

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
