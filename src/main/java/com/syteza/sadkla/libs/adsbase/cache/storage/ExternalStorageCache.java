/*
 * Disk cache rooted at a given directory, plus the static helpers the factory uses to build
 * external paths and to choose between an external store and a fallback. selectCache prefers the
 * primary store only when there is enough free space and the app's external root exists or can be
 * created as a directory.
 */
package com.syteza.sadkla.libs.adsbase.cache.storage;

import android.content.Context;

import com.syteza.sadkla.libs.adsbase.AdsKeys;
import com.syteza.sadkla.libs.cache.disk.DiskCache;
import com.syteza.sadkla.libs.system.StorageUtil;

import java.io.File;
import java.io.IOException;

public final class ExternalStorageCache extends DiskCache {

    protected ExternalStorageCache(
            final File storage, final long maxSize, final long maxAge) throws IOException {
        super(storage, maxSize, maxAge);
    }

    protected static ExternalStorageCache selectCache(
            final Context context, final ExternalStorageCache primaryCache,
            final ExternalStorageCache secondaryCache, final long requiredSpace) {
        // Defaults to the fallback. For example, if hasSpace reports too little space, or
        // primaryCache is null, or the root can't be made a directory, the secondary store is
        // returned.
        ExternalStorageCache ret = secondaryCache;

        try {
            if (StorageUtil.hasSpace(context, requiredSpace)) {
                // This checks the app's root under StorageUtil's storage path, not the primary
                // store's own subdirectory. getExternalDir builds its paths from Environment
                // instead.
                final String path =
                        StorageUtil.getStoragePath() + "/Android/data/" + AdsKeys.getAppToken();
                final File root = new File(path);
                // A failed mkdirs is ignored; the exists and isDirectory checks that follow decide
                // the outcome.
                try {
                    if (!root.exists())
                        root.mkdirs();
                } catch (Throwable t) {
                }

                if ((primaryCache != null) && (root.exists()) && (root.isDirectory())) {
                    ret = primaryCache;
                }
            }
        } catch (Throwable t) {
        }

        return ret;
    }

    public static File getExternalDir(final String relativePath) {
        File ret = null;
        try {
            // The path is external storage, then Android/data, then the app token, then
            // relativePath. Returns null if building it throws.
            String path =
                    android.os.Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/Android/data/" + AdsKeys.getAppToken() + "/" + relativePath;
            ret = new File(path);
        } catch (Throwable t) {
        }

        return ret;
    }
}
