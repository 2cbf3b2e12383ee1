/*
 * Adapts the generic resource cache to the ad module's medium-size disk store, with a fixed scheme
 * for turning keys into file names. getCacheFile resolves a download's cached file from a URL and
 * a name, using the storage and key resolver supplied here.
 */
package com.syteza.sadkla.libs.adsbase.cache;

import android.content.Context;

import com.syteza.sadkla.libs.adsbase.cache.storage.CacheFactory;
import com.syteza.sadkla.libs.cache.ResourceCache;
import com.syteza.sadkla.libs.cache.disk.DiskCache;
import com.syteza.sadkla.libs.core.download.model.DownloadTask;
import com.syteza.sadkla.libs.download.naming.DefaultFileNameGenerator;
import com.syteza.sadkla.libs.download.naming.FileNameGenerator;

import java.io.File;

public abstract class CacheBase extends ResourceCache {

    public CacheBase(final Context context) {
        super(context);
    }

    @Override
    public final DiskCache getStorage() {
        return CacheFactory.getMediumCache(getContext());
    }

    public final File getCacheFile(final String url, final String name) {
        File ret = null;
        // Any Throwable from building the task or resolving the entry is swallowed, so callers
        // must handle a null result.
        try {
            ret = getEntryFile(new DownloadTask(url, name));
        } catch (Throwable t) {
        }

        return ret;
    }

    @Override
    public final FileNameGenerator getKeyResolver() {
        return DefaultFileNameGenerator.getInstance();
    }

}
