/*
 * Key-value record with an expiry, used by CacheDatabase; the key is normalized on construction,
 * and valid records whether it came out non-null.
 */
package com.syteza.sadkla.libs.adsbase.storage.cache;

import com.syteza.sadkla.libs.core.storage.CacheItem;
import com.syteza.sadkla.libs.core.util.StringUtils;

public final class CacheEntry implements CacheItem {
	String key;
	public String value;
	public long expiry;
	public boolean valid = false;
	
	public CacheEntry(String s) {
		key = StringUtils.normalize(s);
		valid = key != null;
	}
	
	@Override
	public final String getValue() {
		return this.value;
	}

	@Override
	public final boolean setValue(String s) {
		// Refuses null values and entries whose key normalized to null.
		if(this.key != null && s != null) {
			this.value = s;
			return true;
		}
		return false;
	}

	@Override
	public final String getKey() {
		return this.key;
	}

	@Override
	public final long getExpiry() {
		return this.expiry;
	}
}
