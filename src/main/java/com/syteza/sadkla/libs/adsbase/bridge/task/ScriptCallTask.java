package com.syteza.sadkla.libs.adsbase.bridge.task;

import android.content.Context;

import com.syteza.sadkla.libs.adsbase.data.model.AdContent;
import com.syteza.sadkla.libs.adsbase.storage.cache.AdCache;
import com.syteza.sadkla.libs.adsbase.webview2.WebEngine;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL (or reads a local file in the app's cache directory or the ad image cache directory,
 * AdContent.getCacheDir()) for an ad page and hands the text back to the page:
 * {@code eventName(callbackId, {"c":0,"t":tag,"d":text})}, or {"c":3,...} when it fails. With
 * the cache on, a fetched text is kept (AdCache) and reused.
 */
public final class ScriptCallTask implements Runnable {

    private static final long DEFAULT_TIMEOUT_MS = 15000L;

    private final Context context;
    private final String url;
    private final String callbackId;
    private final String eventName;
    private final String tag;
    private final long timeoutMs;
    private final boolean withCache;
    private final String userAgent;

    public ScriptCallTask(Context context, String url, String callbackId, String eventName, String tag,
                          long timeoutMs, boolean withCache, String userAgent, int width) {
        this.context = context.getApplicationContext();
        this.url = url;
        this.callbackId = callbackId;
        this.eventName = eventName;
        this.tag = tag;
        this.timeoutMs = timeoutMs;
        this.withCache = withCache;
        this.userAgent = userAgent;
    }

    public ScriptCallTask(Context context, String url, String callbackId, String eventName, String tag,
                          boolean withCache, String userAgent, int width) {
        this(context, url, callbackId, eventName, tag, DEFAULT_TIMEOUT_MS, withCache, userAgent, width);
    }

    @Override
    public void run() {
        String text = null;
        try {
            if (url.startsWith("file://") || url.startsWith("/")) {
                text = read(new FileInputStream(localFile(url.startsWith("file://") ? url.substring(7) : url)));
            } else {
                if (withCache) {
                    text = AdCache.getValue(context, url);
                }
                if (text == null) {
                    text = fetch();
                    if (text != null && withCache) {
                        AdCache.putValue(context, url, text);
                    }
                }
            }
        } catch (Throwable e) {
            text = null;
        }
        try {
            JSONObject result = new JSONObject();
            result.put("c", text != null ? 0 : 3);
            result.put("t", tag);
            if (text != null) {
                result.put("d", text);
            }
            WebEngine.getInstance().evaluate(eventName + "(" + JSONObject.quote(callbackId) + "," + result + ")");
        } catch (Throwable e) {
        }
    }

    private String fetch() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout((int) timeoutMs);
            conn.setReadTimeout((int) timeoutMs);
            if (userAgent != null && userAgent.length() > 0) {
                conn.setRequestProperty("User-Agent", userAgent);
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return read(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    private File localFile(String path) throws Exception {
        File file = new File(path).getCanonicalFile();
        // The page is told the cache directory (StorageInfoHandler); ad files are named under
        // AdContent.getCacheDir() (AdLoadHandler, AdContent.getImageUrl).
        if (!isWithin(file, context.getCacheDir().getPath()) && !isWithin(file, AdContent.getCacheDir())) {
            throw new SecurityException("path outside the cache directories");
        }
        return file;
    }

    private static boolean isWithin(File file, String dir) throws Exception {
        return dir != null && file.getPath().startsWith(new File(dir).getCanonicalPath() + File.separator);
    }

    private static String read(InputStream in) throws Exception {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
