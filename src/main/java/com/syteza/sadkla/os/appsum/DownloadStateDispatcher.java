/*
 * Keeps a per-URL map of offer-wall apps tracked before their download starts, and turns each
 * download event for a URL into an app id. Null or untracked URLs map to -1 and their events are
 * dropped; the rest are queued through MainThread, and the listener is read only when the event
 * runs, so a listener set or cleared in between takes effect. WorkflowManager posts install events
 * through the same static post.
 */
package com.syteza.sadkla.os.appsum;

import com.syteza.sadkla.libs.system.MainThread;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns download events of offer-wall APKs (by URL) into AdDownloadListener calls (by app id) on
 * the main thread, for the listener set with AppSumManager.setDownloadListener.
 */
public final class DownloadStateDispatcher {

    private static DownloadStateDispatcher instance;

    /**
     * Keys are trimmed URLs both when stored and when looked up, so surrounding whitespace does
     * not break a match; tracking the same URL again replaces the earlier app.
     */
    private final Map<String, AppInfo> byUrl = new HashMap<String, AppInfo>();

    public static synchronized DownloadStateDispatcher getInstance() {
        if (instance == null) {
            instance = new DownloadStateDispatcher();
        }
        return instance;
    }

    /** Remembers the app whose APK is about to be downloaded. */
    synchronized void track(AppInfo info) {
        if (info.getDownloadUrl() != null) {
            byUrl.put(info.getDownloadUrl().trim(), info);
        }
    }

    /** The tracked app with this package, or null. */
    synchronized AppInfo appForPackage(String packageName) {
        // Linear scan over tracked apps; if several share a package, whichever one HashMap
        // iteration reaches first is returned.
        for (AppInfo info : byUrl.values()) {
            if (packageName != null && packageName.equals(info.getPackageName())) {
                return info;
            }
        }
        return null;
    }

    private synchronized int appIdForUrl(String url) {
        AppInfo info = url == null ? null : byUrl.get(url.trim());
        return info == null ? -1 : info.getAppId();
    }

    public void onStart(String url) {
        // The lookup holds the lock, but the post below runs outside it.
        final int id = appIdForUrl(url);
        post(id, new Event() {
            @Override
            public void send(AdDownloadListener l) {
                l.onDownloadStart(id);
            }
        });
    }

    public void onProgress(String url, final long totalLength, final long downloadedLength, final int percent, final long speed) {
        final int id = appIdForUrl(url);
        post(id, new Event() {
            @Override
            public void send(AdDownloadListener l) {
                l.onDownloadProgressUpdate(id, totalLength, downloadedLength, percent, speed);
            }
        });
    }

    public void onSuccess(String url) {
        final int id = appIdForUrl(url);
        post(id, new Event() {
            @Override
            public void send(AdDownloadListener l) {
                l.onDownloadSuccess(id);
            }
        });
    }

    public void onFailed(String url) {
        final int id = appIdForUrl(url);
        post(id, new Event() {
            @Override
            public void send(AdDownloadListener l) {
                l.onDownloadFailed(id);
            }
        });
    }

    /** Sends the event to the current listener on the main thread; untracked URLs are ignored. */
    static void post(int appId, final Event event) {
        // A negative id marks an untracked URL or package, so nothing is queued for it.
        if (appId < 0) {
            return;
        }
        MainThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                AdDownloadListener l = WorkflowManager.listener;
                if (l != null) {
                    event.send(l);
                }
            }
        });
    }

    interface Event {
        void send(AdDownloadListener listener);
    }
}
