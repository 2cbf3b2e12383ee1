/*
 * Lazily creates and caches five shared StorageClient objects, one for each static getter, each
 * built on its first call with a key from Crypto.decode and a mode number (1, 1, 5, 2 or 3). Every
 * getter is static synchronized on the class, so concurrent first calls create only one instance.
 * Any Throwable during construction is swallowed and the getter returns null, and creation is
 * tried again on the next call.
 */
package com.syteza.sadkla.libs.adsbase.clients;

import android.content.Context;

import com.syteza.sadkla.libs.core.crypto.Crypto;
import com.syteza.sadkla.libs.common.storage.StorageClient;

/**
 * 客户端工厂。
 */
public class ClientFactory extends StorageClient {
	/** 主客户端，模式 1 */
	private static StorageClient primaryClient;
	/** 第二客户端，模式 1 */
	private static StorageClient secondaryClient;
	/** 模式 5 的客户端 */
	private static StorageClient threadPoolClient;
	/** 模式 2 的客户端 */
	private static StorageClient networkClient;
	/** 模式 3 的客户端 */
	private static StorageClient backgroundClient;
	
	/**
	 * The cached client gets the application context rather than the caller's context.
	 */
	public static synchronized StorageClient getPrimaryClient(Context context) {
		try {
			if (primaryClient == null) {
				primaryClient = new StorageClient(context.getApplicationContext(),
					Crypto.decode("", "android", "androida".getBytes()),
					1);
			}
		} catch (Throwable t) {
		}
		return primaryClient;
	}
	
	public static synchronized StorageClient getSecondaryClient(Context context) {
		try {
			if (secondaryClient == null) {
				secondaryClient = new StorageClient(context.getApplicationContext(),
					Crypto.decode("", "android", "androida".getBytes()),
					1);
			}
		} catch (Throwable t) {
		}
		return secondaryClient;
	}
	
	public static synchronized StorageClient getThreadPoolClient(Context context) {
		try {
			if (threadPoolClient == null) {
				threadPoolClient = new StorageClient(context.getApplicationContext(),
					Crypto.decode("", "android", "androida".getBytes()),
					5);
			}
		} catch (Throwable t) {
		}
		return threadPoolClient;
	}
	
	/**
	 * Unlike the first three getters, this one and getBackgroundClient pass the caller's context
	 * to the constructor unchanged.
	 */
	public static synchronized StorageClient getNetworkClient(Context context) {
		try {
			if (networkClient == null) {
				networkClient = new StorageClient(context,
					Crypto.decode("", "android", "androida".getBytes()),
					2);
			}
		} catch (Throwable t) {
		}
		return networkClient;
	}
	
	public static synchronized StorageClient getBackgroundClient(Context context) {
		try {
			if (backgroundClient == null) {
				backgroundClient = new StorageClient(context,
					Crypto.decode("", "android", "androida".getBytes()),
					3);
			}
		} catch (Throwable t) {
		}
		return backgroundClient;
	}

	/**
	 * Passes null arguments and mode 0; the class is used only through its static getters.
	 */
	protected ClientFactory() {
		super(null, null, 0);
	}

}
