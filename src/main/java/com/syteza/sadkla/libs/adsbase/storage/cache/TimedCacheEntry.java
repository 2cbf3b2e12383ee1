package com.syteza.sadkla.libs.adsbase.storage.cache;

import com.syteza.sadkla.libs.core.storage.CacheItem;

/**
 * A cache item with an optional expiry; -1 marks an entry built without one.
 */
public final class TimedCacheEntry implements CacheItem {
	private String key;
	String value;
	private long expiry = -1;
	
	/**
	 * @param key key to fetch the value
	 * */
	public TimedCacheEntry(String key) {
		this.key = key;
	}
	
	/**
	 * @param key key to fetch the value
	 * @param expiry expiry time
	 * */
	public TimedCacheEntry(String key, long expiry) {
		this.key = key;
		this.expiry = expiry;
	}

	@Override
	public final String getValue() {
		return value;
	}

	@Override
	public final boolean setValue(String value) {
		boolean valueSet = false;
		// Empty strings are refused here. Callers that assign the field directly, as AdStore does,
		// skip this check.
		if (value != null && value.length() > 0) {
			this.value = value;
			valueSet = true;
		}			
		return valueSet;
	}

	@Override
	public final String getKey() {
		return key;
	}

	@Override
	public final long getExpiry() {
		return expiry;
	}
}
