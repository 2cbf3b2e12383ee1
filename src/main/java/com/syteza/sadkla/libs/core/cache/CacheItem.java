package com.syteza.sadkla.libs.core.cache;

/**
 * An item cached as JSON under its key for a lifetime.
 */
public interface CacheItem {
    String getKey();

    String toJson();

    boolean fromJson(String json);

    long getExpiryMillis();
}
