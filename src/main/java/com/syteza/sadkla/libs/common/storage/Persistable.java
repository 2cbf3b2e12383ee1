package com.syteza.sadkla.libs.common.storage;

/**
 * An item kept as JSON in a CacheStore under its encoded package name.
 */
public interface Persistable {
    /** How long the stored JSON stays valid, in ms. */
    long getRefreshInterval();

    String getEncodedPackage();

    String toJson();

    boolean parseJson(String json);
}
