/*
 * Process-wide DatabaseBase for CacheEntry records, reached through getInstance, which builds the
 * single instance on first call from a decrypted store name and the thread-pool client. Single
 * reads and writes go to the base get and put after CacheEntry rejects keys that normalize to
 * null. putEntries instead encrypts each value itself with the storage key and IV and passes the
 * batch to one insertAll.
 */
package com.syteza.sadkla.libs.adsbase.storage.cache;

import android.content.Context;

import com.syteza.sadkla.libs.adsbase.clients.ClientFactory;
import com.syteza.sadkla.libs.core.crypto.Crypto;
import com.syteza.sadkla.libs.core.storage.AesCipher;
import com.syteza.sadkla.libs.core.storage.CacheRecord;
import com.syteza.sadkla.libs.core.storage.DatabaseBase;

import java.util.ArrayList;
import java.util.List;

public final class CacheDatabase extends DatabaseBase{	
	private static CacheDatabase instance;
	private CacheDatabase(Context context) {
		super(Crypto.decrypt("ct6waWuWha/oqrFC+15prw==", "android", "androida".getBytes()),
				ClientFactory.getThreadPoolClient(context), (byte) 0);
	}
	
	public final boolean registerKey(String content) {
		try {
			return super.register(content);
		} catch (Throwable th) {
			
		}
		return false;
	}
	
	/**
	 * Returns null when the key normalizes to null, when the base lookup finds nothing, or when it
	 * throws; otherwise the entry carries the stored value.
	 */
	public final CacheEntry getEntry(String key) {
		CacheEntry result;
		try {
			result = new CacheEntry(key);
			
			if (!result.valid || !super.get(result)) {			
				return null;
			}
		} catch (Throwable t) {
			result = null;
		}
		
		return result;
	}
	
	public final boolean putEntry(String key, String value, long expiry) {
		try {
			CacheEntry ce = new CacheEntry(key);
			if (ce.valid) {
				ce.expiry = expiry;
				ce.value = value;
				
				return super.put(ce);
			}			
		} catch (Throwable t) {

		}
		return false;
	}
	
	/**
	 * Entries that are null, invalid or lack a value, or that fail encoding or encryption, are
	 * skipped one at a time. False comes back for an empty list or when nothing survives;
	 * otherwise the result of insertAll is returned.
	 */
	public final boolean putEntries(@SuppressWarnings("rawtypes") List entries) {
		boolean status;
		try {
			if (entries.size() <= 0) {
				status = false;
			} else {
				CacheEntry ce;
				List<CacheRecord> records = null;
				
				for (int i = 0; i < entries.size() - 0; i++) {
					try {
						ce = (CacheEntry) entries.get(i);
						if (ce != null && ce.valid && ce.value != null) {
							byte[] data = ce.value.getBytes("UTF-8");
							if (data != null) {
								data = AesCipher.encrypt(data, storage.helper.key, storage.iv);
								if (data != null) {
									if (records == null) {
										records = new ArrayList<CacheRecord>();
									}
									records.add(new CacheRecord(ce.key, data, ce.expiry));
								}
							}
						}
					} catch (Throwable e1) {
					}
				}
				
				if (records == null) {
					status = false;
				} else {
					status = records.size() <= 0 ? false : storage.helper.table.insertAll(records);
				}
			}
		} catch (Throwable t) {
			status = false;
		}
		
		return status;
	}
	
	/** 获取Cache数据库单例 */
	public static synchronized CacheDatabase getInstance(Context context) {
		try {
			if (instance == null) {
				instance = new CacheDatabase(context);
			}
		} catch (Throwable th) {
			
		}
		// If construction threw, this is null and the next call tries again.
		return instance;
	}
}
