package com.syteza.sadkla.libs.core.storage;

/**
 * A keyed string value with a lifetime, read and written through DatabaseBase.
 */
public interface CacheItem {
    String getValue();

    boolean setValue(String value);

    String getKey();

    /** Lifetime in ms; <= 0 keeps it without expiry. */
    long getExpiry();
}
