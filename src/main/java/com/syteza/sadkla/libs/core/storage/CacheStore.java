package com.syteza.sadkla.libs.core.storage;

import com.syteza.sadkla.libs.common.storage.Persistable;
import com.syteza.sadkla.libs.common.storage.StorageClient;

/**
 * A named string store on a StorageClient, with lifetimes; values are AES-encrypted with the
 * client's key. Keys are kept apart per store name.
 */
public class CacheStore {

    private final String name;
    private final StorageClient client;

    public CacheStore(String name, StorageClient client) {
        this.name = name;
        this.client = client;
    }

    public String get(String key, String def) {
        try {
            byte[] data = client.helper.table.get(name + "/" + key);
            if (data != null) {
                byte[] plain = AesCipher.decrypt(data, client.helper.key, client.iv);
                if (plain != null) {
                    return new String(plain, "UTF-8");
                }
            }
        } catch (Throwable e) {
        }
        return def;
    }

    /** Stores value under key for lifetimeMs (<= 0 = no expiry). */
    public boolean put(String key, String value, long lifetimeMs) {
        try {
            byte[] data = AesCipher.encrypt(value.getBytes("UTF-8"), client.helper.key, client.iv);
            return data != null && client.helper.table.put(name + "/" + key, data, lifetimeMs);
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Fills the item from its stored JSON; when none is stored (or it has expired), stores the
     * item's own JSON for its refresh interval. False when neither works.
     */
    public boolean load(Persistable item) {
        try {
            String json = get(item.getEncodedPackage(), null);
            if (json != null && item.parseJson(json)) {
                return true;
            }
            String fresh = item.toJson();
            return fresh != null && put(item.getEncodedPackage(), fresh, item.getRefreshInterval());
        } catch (Throwable e) {
        }
        return false;
    }
}
