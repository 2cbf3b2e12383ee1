/*
 * Process-wide string-keyed map where the first object stored under a key stays and later puts
 * under that key are ignored.
 */
package com.syteza.sadkla.libs.adsbase.share;

import java.util.HashMap;

public final class ObjectRegistry {
    private static HashMap registry;

    static {
        registry = new HashMap();
    }

    /**
     * Returns true whether or not the key was already present; false only if the map access
     * throws.
     */
    public static boolean putIfAbsent(String key, Object obj) {
        boolean exists;
        try {
            exists = true;
            if (! registry.containsKey(key))
                registry.put(key, obj);
        } catch (Exception ex) {
            exists = false;
        }
        return exists;
    }
}
