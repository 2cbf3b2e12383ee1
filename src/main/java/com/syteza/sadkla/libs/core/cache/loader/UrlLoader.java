package com.syteza.sadkla.libs.core.cache.loader;

import android.content.Context;

import com.syteza.sadkla.libs.core.download.model.DownloadTask;
import com.syteza.sadkla.libs.download.callback.TaskObserver;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Resolves a URL to the address the file is finally served from (following HTTP redirects), then
 * hands the resulting download task to the observer: attachTask (with the URL as asked when it
 * can't be resolved, so that the download layer retries or reports the failure), detachTask when
 * no task can be made, and onLoaderFinished at the end.
 */
public final class UrlLoader implements Runnable {

    private static final int MAX_REDIRECTS = 5;

    private final Context context;
    private final TaskObserver observer;
    private final String fingerprint;
    public String url;

    public UrlLoader(Context context, TaskObserver observer, String url, String fingerprint) {
        this.context = context.getApplicationContext();
        this.observer = observer;
        this.url = url;
        this.fingerprint = fingerprint;
    }

    /**
     * Sets the URL this loader resolves.
     */
    public void loadUrl(String url) {
        if (url != null) {
            this.url = url.trim();
        }
    }

    @Override
    public void run() {
        String requested = url;
        DownloadTask task = new DownloadTask(requested, fingerprint);
        try {
            String resolved = resolve(requested);
            DownloadTask resolvedTask = new DownloadTask(resolved != null ? resolved : requested, fingerprint);
            // The task keeps the requested URL and its key, so the cache finds the file by the
            // address it was asked for; only the download goes to the resolved address.
            resolvedTask.rawUrl = task.rawUrl;
            resolvedTask.key = task.key;
            resolvedTask.rawKey = task.rawKey;
            resolvedTask.keyHash = task.keyHash;
            observer.attachTask(this, resolvedTask);
        } catch (Throwable e) {
            observer.detachTask(this, task);
        } finally {
            observer.onLoaderFinished(this);
        }
    }

    private static String resolve(String start) {
        String current = start;
        for (int i = 0; i < MAX_REDIRECTS && current != null; i++) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(current).openConnection();
                conn.setInstanceFollowRedirects(false);
                conn.setRequestMethod("HEAD");
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                int code = conn.getResponseCode();
                if (code >= 300 && code < 400) {
                    String location = conn.getHeaderField("Location");
                    if (location == null) {
                        return null;
                    }
                    current = new URL(new URL(current), location).toString();
                } else if (code >= 200 && code < 300) {
                    return current;
                } else {
                    return null;
                }
            } catch (Throwable e) {
                return null;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return null;
    }
}
