/*
 * Lazily creates one process-wide cache backed by the factory's large store. If building it fails,
 * getInstance swallows the error and returns null, and a later call tries again.
 */
package com.syteza.sadkla.libs.adsbase.cache;

import android.content.Context;

import com.syteza.sadkla.libs.adsbase.cache.storage.CacheFactory;
import com.syteza.sadkla.libs.core.cache.Cache;
import com.syteza.sadkla.libs.cache.disk.DiskCache;

import java.io.IOException;

public final class SecondaryCache extends Cache {

    private static SecondaryCache instance;

    private SecondaryCache(final Context context, final DiskCache diskCache) throws IOException {
        super(context, diskCache);
    }

    public static SecondaryCache getInstance(final Context context) {
        try {
            if (instance == null) {
                final Context c = context.getApplicationContext();
                // The large store is used only when 20 MB are free; otherwise the app's cache
                // directory backs this cache.
                instance = new SecondaryCache(c, CacheFactory.getLargeCache(c));
            }
        } catch (Throwable t) {
        }

        return instance;
    }

}
