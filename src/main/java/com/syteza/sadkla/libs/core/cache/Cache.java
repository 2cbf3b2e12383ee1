package com.syteza.sadkla.libs.core.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.syteza.sadkla.libs.cache.ResourceCache;
import com.syteza.sadkla.libs.cache.disk.DiskCache;
import com.syteza.sadkla.libs.core.download.model.DownloadTask;
import com.syteza.sadkla.libs.download.callback.ImageCallback;
import com.syteza.sadkla.libs.download.naming.DefaultFileNameGenerator;
import com.syteza.sadkla.libs.download.naming.FileNameGenerator;
import com.syteza.sadkla.libs.system.MainThread;

import java.io.File;
import java.io.IOException;

/**
 * Image cache on a disk cache: load(url) downloads the image into the cache, getBitmap(url)
 * decodes a cached image. Listeners are ImageCallbacks, told on the main thread when a load is
 * requested, done or failed.
 */
public class Cache extends ResourceCache {

    private final DiskCache diskCache;

    public Cache(Context context, DiskCache diskCache) throws IOException {
        super(context);
        if (diskCache == null) {
            throw new IOException("disk cache must not be null");
        }
        this.diskCache = diskCache;
    }

    /** The cached image for url decoded, or null when it is not cached. */
    public Bitmap getBitmap(String url) {
        try {
            File file = getEntryFile(new DownloadTask(url));
            if (file != null && file.exists()) {
                return BitmapFactory.decodeFile(file.getPath());
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /** Starts downloading url into the cache; listeners hear the outcome. */
    public boolean load(String url) {
        return cacheUrl(url, null);
    }

    /** Deletes every file of this cache. */
    public void clear() {
        try {
            File dir = diskCache.getFile("");
            File[] files = dir == null ? null : dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isFile()) {
                        f.delete();
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    @Override
    protected boolean isCachedUrl(String url) {
        try {
            File file = getEntryFile(new DownloadTask(url));
            return file != null && file.exists();
        } catch (Throwable e) {
        }
        return false;
    }

    @Override
    public FileNameGenerator getKeyResolver() {
        return DefaultFileNameGenerator.getInstance();
    }

    @Override
    public DiskCache getStorage() {
        return diskCache;
    }

    @Override
    protected void onEntryAdded(DownloadTask task) {
    }

    @Override
    protected void onEntryDone(DownloadTask task) {
    }

    @Override
    protected void clearEntry(DownloadTask task) {
    }

    /** Download finished. */
    @Override
    protected void notifyEntryChanged(Object target, DownloadTask task) {
        postLoaded(target, task);
    }

    /** Download incomplete. */
    @Override
    protected void notifyEntryFinished(Object target, DownloadTask task) {
        postError(target, task);
    }

    /** Download started: nothing to tell until it ends. */
    @Override
    protected void notifyEntryFailed(Object target, DownloadTask task) {
    }

    /** Download cancelled or failed. */
    @Override
    protected void notifyEntryRemoved(Object target, DownloadTask task) {
        postError(target, task);
    }

    @Override
    protected void notifyEntryProgress(Object target, DownloadTask task, long totalLength, long downloadedLength, int percent, long speed) {
    }

    @Override
    protected void notifyReady(Object target) {
    }

    /** The file was already cached and valid. */
    @Override
    protected void notifyEntryReady(Object target, DownloadTask task) {
        postLoaded(target, task);
    }

    private void postLoaded(final Object target, final DownloadTask task) {
        if (target instanceof ImageCallback) {
            final Bitmap bitmap = task.file == null ? null : BitmapFactory.decodeFile(task.file.getPath());
            MainThread.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (bitmap != null) {
                        ((ImageCallback) target).onLoaded(task.rawUrl, bitmap);
                    } else {
                        ((ImageCallback) target).onError(task.rawUrl);
                    }
                }
            });
        }
    }

    private void postError(final Object target, final DownloadTask task) {
        if (target instanceof ImageCallback) {
            MainThread.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    ((ImageCallback) target).onError(task.rawUrl);
                }
            });
        }
    }
}
