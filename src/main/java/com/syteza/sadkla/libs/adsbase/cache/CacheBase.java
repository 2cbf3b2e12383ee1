package com.syteza.sadkla.libs.adsbase.cache;

import android.content.Context;

import com.syteza.sadkla.libs.adsbase.cache.storage.CacheFactory;
import com.syteza.sadkla.libs.core.cache.CacheManager;
import com.syteza.sadkla.libs.cache.disk.DiskCache;
import com.syteza.sadkla.libs.download.model.DownloadTask;
import com.syteza.sadkla.libs.download.naming.DefaultFileNameGenerator;
import com.syteza.sadkla.libs.download.naming.FileNameGenerator;

import java.io.File;

/**
 * Cache manager backed by the medium disk cache, with file names built by the default generator.
 */
public abstract class CacheBase extends CacheManager {

    public CacheBase(final Context context) {
        super(context);
    }

    @Override
    protected final DiskCache createCache() {
        return CacheFactory.getMediumCache(getContext());
    }

    /**
     * Looks up the cached file for a url and name pair. Returns null if the lookup throws.
     */
    public final File getCacheFile(final String url, final String name) {
        File ret = null;
        try {
            ret = getFile(new DownloadTask(url, name));
        } catch (Throwable t) {
        }

        return ret;
    }

    @Override
    protected final FileNameGenerator createKeyGenerator() {
        return DefaultFileNameGenerator.getInstance();
    }

}
