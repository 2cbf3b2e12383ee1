package com.syteza.sadkla.libs.core.net;

import android.content.Context;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP helpers for downloads: the remote size of a file and the client used to fetch it.
 */
public final class FileSizeUtil {

    private static final int TIMEOUT_MS = 30000;

    /**
     * Content length the server reports for a HEAD request on the URL; -1 when unknown or on
     * failure.
     */
    public static long getSize(Context context, String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("HEAD");
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            int code = conn.getResponseCode();
            if (code >= 200 && code < 300) {
                String length = conn.getHeaderField("Content-Length");
                if (length != null) {
                    return Long.parseLong(length.trim());
                }
            }
        } catch (Throwable e) {
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return -1;
    }

    /** An HTTP client with 30 s connect and read timeouts. */
    public static DefaultHttpClient createHttpClient(Context context) {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MS);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT_MS);
        return new DefaultHttpClient(params);
    }
}
