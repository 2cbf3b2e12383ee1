package com.syteza.sadkla.libs.core.storage;

import com.syteza.sadkla.libs.common.storage.StorageClient;

/**
 * A named store of CacheItems on a StorageClient; values are AES-encrypted with the client's key.
 */
public class DatabaseBase {

    protected final String name;
    protected final StorageClient storage;

    public DatabaseBase(String name, StorageClient storage, byte flags) {
        this.name = name;
        this.storage = storage;
    }

    public boolean put(CacheItem item) {
        try {
            if (item == null || item.getKey() == null || item.getValue() == null) {
                return false;
            }
            byte[] data = AesCipher.encrypt(item.getValue().getBytes("UTF-8"), storage.helper.key, storage.iv);
            return data != null && storage.helper.table.put(item.getKey(), data, item.getExpiry());
        } catch (Throwable e) {
        }
        return false;
    }

    /** Reads the item's value into it; false when nothing (unexpired) is stored. */
    public boolean get(CacheItem item) {
        try {
            if (item == null || item.getKey() == null) {
                return false;
            }
            byte[] data = storage.helper.table.get(item.getKey());
            if (data == null) {
                return false;
            }
            byte[] plain = AesCipher.decrypt(data, storage.helper.key, storage.iv);
            return plain != null && item.setValue(new String(plain, "UTF-8"));
        } catch (Throwable e) {
        }
        return false;
    }

    /** True when an unexpired value is stored under key. */
    public boolean register(String key) {
        try {
            return key != null && storage.helper.table.get(key) != null;
        } catch (Throwable e) {
        }
        return false;
    }
}
