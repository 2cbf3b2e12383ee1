package com.syteza.sadkla.libs.adsbase;

import com.syteza.sadkla.libs.core.crypto.Crypto;

/**
 * Provides decrypted ad service credentials
 * from stored encrypted strings.
 */
public final class AdsKeys {

	/**
	 * Retrieves the decrypted AppKey.
	 * @return Decrypted AppKey
	 */
	public static String getAppKey() {
		return Crypto.decrypt("", "android", "androida".getBytes());
	}
	
	/**
	 * Retrieves the decrypted AppToken.
	 * @return Decrypted AppToken
	 */
	public static String getAppToken() {
		return Crypto.decrypt("", "android", "androida".getBytes());
	}
	
	/**
	 * Retrieves the decrypted AppSecret.
	 * @return Decrypted AppSecret
	 */
	public static String getAppSecret() {
		return Crypto.decrypt("", "android", "androida".getBytes());
	}

}
