package com.syteza.sadkla.libs.adsbase.storage.cache;

import android.content.Context;

import com.syteza.sadkla.libs.adsbase.clients.ClientFactory;
import com.syteza.sadkla.libs.core.crypto.Crypto;
import com.syteza.sadkla.libs.core.crypto.HashUtil;
import com.syteza.sadkla.libs.core.storage.CacheStore;
import com.syteza.sadkla.libs.core.util.StringUtils;

/**
 * 缓存机制, 通过key和value的形式存储数据
 * */
public final class AdCache {
	private static CacheStore store;
	
	/**
	 * Lazily creates the shared store. On failure it returns null and leaves the field unset, so a
	 * later call retries.
	 */
	private static synchronized CacheStore getStore(Context context) {
		try {
			if (store == null) {
				String storeName = Crypto.decrypt("RDxHZZ3wBgGeqCmTUNk0Gw==", "android", "androida".getBytes());
				store = new CacheStore(storeName, ClientFactory.getNetworkClient(context));
			}
			return store;
		} catch(Throwable th){
			
		}
		return null;
	}
	
	/**
	 * Returns the cached String for the given key, which is hashed before the lookup
	 *
	 * @param context A valid Context
	 * @param key the key to be used requesting the value
	 * @return String value retrieved from the cache or null if no value was stored with this
	 * specific key
	 */
	public static String getValue(Context context, String key) {
		// If the store cannot be created, the null dereference below is caught and null is
		// returned, the same as a cache miss.
		try {
			if ((null != StringUtils.normalize(key))) {
				String hashKey = HashUtil.hash(key);
				if (!StringUtils.isEmpty(hashKey)) {
					CacheStore cs = getStore(context);
					return cs.get(hashKey, null);
				}
			}
		} catch (Throwable th) {

		}
		return null;
	}
	
	/**
	 * Stores a value in the cache with the given key, which is hashed before storing
	 *
	 * @param context A valid Context
	 * @param key the key to identify the value when requesting it from the cache
	 * @param value the String value to be stored. If null method returns false
	 * @return true if the data was successfully stored, false if it wasn't
	 */
	public static boolean putValue(Context context, String key, String value) {
		try {			
			// Keys that normalise to null are rejected before hashing. The value itself is not
			// normalised and may be empty.
			if ((null != StringUtils.normalize(key))) {
				String hashKey = HashUtil.hash(key);
				if (!StringUtils.isEmpty(hashKey) && null != value) {
					CacheStore cs = getStore(context);
					
					// store content for 15 days
					return cs.put(hashKey, value, 1296000000L);
				}
			}
		} catch (Throwable th) {
			
		}
		return false;
	}
}
