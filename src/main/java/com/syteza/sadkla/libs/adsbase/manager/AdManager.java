package com.syteza.sadkla.libs.adsbase.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.syteza.sadkla.libs.adsbase.cache.CacheBase;
import com.syteza.sadkla.libs.adsbase.data.model.AdIdentity;
import com.syteza.sadkla.libs.adsbase.data.model.AdPlacement;
import com.syteza.sadkla.libs.core.download.model.DownloadTask;
import com.syteza.sadkla.os.appsum.DownloadStateDispatcher;

import java.io.File;

/**
 * Downloads advertised apps (APKs) into the medium disk cache and starts the system installer once
 * a file is complete. Listeners are DownloadStateDispatchers, told of each download's start,
 * progress, success and failure.
 */
public final class AdManager extends CacheBase {

    private static AdManager instance;

    private AdManager(Context context) {
        super(context);
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    /**
     * Downloads the app of the placement (its landing URL) and installs it when done.
     */
    public boolean registerAd(AdPlacement ad, AdIdentity identity) {
        if (ad == null || ad.config == null || ad.config.details == null) {
            return false;
        }
        return prefetch(ad.config.details.landingUrl);
    }

    @Override
    protected boolean isCachedUrl(String url) {
        File file = getCacheFile(url, null);
        return file != null && file.exists();
    }

    @Override
    protected void onEntryAdded(DownloadTask task) {
    }

    /** The download finished: install it. */
    @Override
    protected void onEntryDone(DownloadTask task) {
        install(task.file);
    }

    /** The file was already complete in the cache: install it. */
    @Override
    protected void clearEntry(DownloadTask task) {
        install(task.file);
    }

    private void install(File apk) {
        if (apk == null || !apk.exists()) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Throwable e) {
        }
    }

    /** Download finished. */
    @Override
    protected void notifyEntryChanged(Object target, DownloadTask task) {
        if (target instanceof DownloadStateDispatcher) {
            ((DownloadStateDispatcher) target).onSuccess(task.rawUrl);
        }
    }

    /** Download incomplete. */
    @Override
    protected void notifyEntryFinished(Object target, DownloadTask task) {
        if (target instanceof DownloadStateDispatcher) {
            ((DownloadStateDispatcher) target).onFailed(task.rawUrl);
        }
    }

    /** Download queued. */
    @Override
    protected void notifyEntryFailed(Object target, DownloadTask task) {
        if (target instanceof DownloadStateDispatcher) {
            ((DownloadStateDispatcher) target).onStart(task.rawUrl);
        }
    }

    /** Download cancelled or failed. */
    @Override
    protected void notifyEntryRemoved(Object target, DownloadTask task) {
        if (target instanceof DownloadStateDispatcher) {
            ((DownloadStateDispatcher) target).onFailed(task.rawUrl);
        }
    }

    @Override
    protected void notifyEntryProgress(Object target, DownloadTask task, long totalLength, long downloadedLength, int percent, long speed) {
        if (target instanceof DownloadStateDispatcher) {
            ((DownloadStateDispatcher) target).onProgress(task.rawUrl, totalLength, downloadedLength, percent, speed);
        }
    }

    @Override
    protected void notifyReady(Object target) {
    }

    /** The file was already complete in the cache. */
    @Override
    protected void notifyEntryReady(Object target, DownloadTask task) {
        if (target instanceof DownloadStateDispatcher) {
            ((DownloadStateDispatcher) target).onSuccess(task.rawUrl);
        }
    }
}
