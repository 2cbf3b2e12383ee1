/*
 * Chrome client created through a factory method that returns null instead of throwing. The
 * video-poster, progress-view and custom-view overrides all defer unchanged to ChromeClientBase.
 * Its own behaviour is answering the WebView's application-cache quota request with double the
 * space asked for.
 */
package com.syteza.sadkla.libs.adsbase.webclient;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

import com.syteza.sadkla.libs.adsbase.webview.listener.chrome.ChromeEventListener;

final class AppCacheChromeClient extends ChromeClientBase {

    private AppCacheChromeClient(final ChromeEventListener listener) {
        super(listener);
    }

    /**
     * A null result here passes straight through WebClients.createChromeClient to its caller.
     */
    static AppCacheChromeClient create(final ChromeEventListener listener) {
        AppCacheChromeClient client = null;
        try {
            client = new AppCacheChromeClient(listener);
        } catch (Throwable t) {
        }

        return client;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.syteza.sadkla.libs.adsbase.webclient.ChromeClientBase#getDefaultVideoPoster()
     */
    @Override
    public final Bitmap getDefaultVideoPoster() {
        // Pass-through to ChromeClientBase, like the other custom-view overrides in this class.
        return super.getDefaultVideoPoster();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.syteza.sadkla.libs.adsbase.webclient.ChromeClientBase#getVideoLoadingProgressView()
     */
    @Override
    public final View getVideoLoadingProgressView() {
        return super.getVideoLoadingProgressView();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.syteza.sadkla.libs.adsbase.webclient.ChromeClientBase#onHideCustomView()
     */
    @Override
    public final void onHideCustomView() {
        super.onHideCustomView();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.webkit.WebChromeClient#onReachedMaxAppCacheSize(long, long,
     * android.webkit.WebStorage.QuotaUpdater)
     */
    @Override
    public final void onReachedMaxAppCacheSize(
            final long requiredStorage, final long quota, final WebStorage.QuotaUpdater quotaUpdater) {
        // grant twice the requested size
        final long newQuota = 2L * requiredStorage;
        // The current quota argument is ignored. For example, a request for 5,242,880 bytes (5 MB)
        // sets the quota to 10,485,760 bytes. If updateQuota throws, the error is swallowed and no
        // quota is set.
        try {
            quotaUpdater.updateQuota(newQuota);
        } catch (Throwable t) {
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.syteza.sadkla.libs.adsbase.webclient.ChromeClientBase#onShowCustomView(android.view.View,
     * android.webkit.WebChromeClient.CustomViewCallback)
     */
    @Override
    public final void onShowCustomView(final View view, final WebChromeClient.CustomViewCallback callback) {
        // Display of full-screen custom views is left entirely to ChromeClientBase.
        super.onShowCustomView(view, callback);
    }

}
