package com.syteza.sadkla.os.storage.secure;

import android.content.Context;

import com.syteza.sadkla.libs.core.storage.CacheStore;

/**
 * Store for secure values.
 */
public final class SecureValues {

    private static CacheStore store;

    public static String getValue(Context context, String identifier) {
        String value = null;
        try {
            initStore(context);
            value = store.get(identifier, null);
        } catch (Throwable ignored) {
            // Nothing to do, for some reason we can't access the value.
        }
        return value;
    }

    private static synchronized void initStore(Context context) {
        if (null == store) {
            store = new CacheStore("android".trim() + "", CipherStore.getStore(context));
        }
    }


}
