package com.syteza.sadkla.libs.adsbase.storage.cache;

import android.content.Context;

import com.syteza.sadkla.libs.adsbase.clients.ClientFactory;
import com.syteza.sadkla.libs.core.crypto.Crypto;
import com.syteza.sadkla.libs.core.crypto.HashUtil;
import com.syteza.sadkla.libs.core.storage.DatabaseBase;

/**
 * Persists values under hashed keys in a DatabaseBase backed by the background client.
 */
public final class AdStore {
	private static DatabaseBase database;

	/**
	 * Lazily created. On failure it returns null, and the callers' catch blocks turn that into
	 * false or null.
	 */
	private static synchronized DatabaseBase getDatabase(Context context) {
		try {
			if (null == database) {
				database = new DatabaseBase(Crypto.decrypt("0EF32eEiHmHditm7Y2aVew==", "android",
						"androida".getBytes()), ClientFactory.getBackgroundClient(context), (byte) 0);
			}
			
			return database;
		} catch (Throwable th) {
			
		}

		return null;
	}
	
	/**
	 * Stores the given value in the database associated with the given key
	 * 
	 * @param context A valid Context. If it is null method returns false
	 * @param key Key to identify the stored value in the data. If null the method returns false
	 * @param value the value to be stored. If null method returns false
	 * @param modulus how long the value is kept in the storage
	 * @return true if the operation is successful, false otherwise
	 */
	public static boolean putStoredValue(Context context, String key, String value, long modulus) {
		try {
			if (null != context &&
					null != key &&
					null != value) {
				String hashKey = HashUtil.hash(key);
				TimedCacheEntry entry = new TimedCacheEntry(hashKey, modulus);
				// Assigned directly, bypassing setValue, so an empty string is stored as-is.
				entry.value = value;
				return getDatabase(context).put(entry);				
			}
		} catch (Throwable th) {
			
		}
		return false;
	}
	
	/**
	 * Retrieves a value stored in the database using its key
	 * 
	 * @param context A valid Context. If null the method will immediately return null
	 * @param key Key associated with the data to be retrieved. If null method will be returned null
	 * @return String value stored in the database associated to the given key. If no value was associated with the key in the specific database null is returned
	 */
	public static String getStoredValue(Context context, String key) {
		try {
			if (null != context && null != key) {							
				// Lookup must hash the key the same way putStoredValue does, or stored values are
				// never found.
				String hashKey = HashUtil.hash(key);				
				TimedCacheEntry entry = new TimedCacheEntry(hashKey);
				
				return (getDatabase(context).get(entry)) ? entry.value : null;				
			}
		} catch (Throwable th) {
			
		}
		
		return null;
	}
}
