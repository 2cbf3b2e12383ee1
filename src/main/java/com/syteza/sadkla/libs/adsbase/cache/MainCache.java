/*
 * Lazily creates one process-wide cache backed by the factory's small store, built from the
 * application context rather than the caller's context. If construction throws, getInstance
 * returns null and the next call tries again.
 */
package com.syteza.sadkla.libs.adsbase.cache;

import android.content.Context;

import com.syteza.sadkla.libs.adsbase.cache.storage.CacheFactory;
import com.syteza.sadkla.libs.core.cache.Cache;
import com.syteza.sadkla.libs.cache.disk.DiskCache;

import java.io.IOException;

public final class MainCache extends Cache {

    private static MainCache instance;

    private MainCache(final Context context, final DiskCache diskCache) throws IOException {
        super(context, diskCache);
    }

    public static MainCache getInstance(final Context context) {
        try {
            if (instance == null) {
                // Using the application context means the static instance never keeps a
                // short-lived context such as an activity alive.
                final Context c = context.getApplicationContext();
                instance = new MainCache(c, CacheFactory.getSmallCache(c));
            }
        } catch (Throwable t) {
        }

        return instance;
    }

}
