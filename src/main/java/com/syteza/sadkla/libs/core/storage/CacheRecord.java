package com.syteza.sadkla.libs.core.storage;

/**
 * One stored value: key, (encrypted) data and its lifetime in ms (<= 0 = no expiry).
 */
public final class CacheRecord {
    public final String key;
    public final byte[] data;
    public final long expiry;

    public CacheRecord(String key, byte[] data, long expiry) {
        this.key = key;
        this.data = data;
        this.expiry = expiry;
    }
}
