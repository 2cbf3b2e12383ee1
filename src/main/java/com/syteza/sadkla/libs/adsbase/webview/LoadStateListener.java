/*
 * Wraps a WebUrlListener: each page event first updates the ConfigurableAd's loading flag or page
 * URL, then is passed to the wrapped listener if there is one.
 */
package com.syteza.sadkla.libs.adsbase.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.syteza.sadkla.libs.adsbase.webview2.WebUrlListener;

/**
 * Keeps ConfigurableAd's loading state and page URL and passes page events on to the container.
 */
final class LoadStateListener implements WebUrlListener {

    private final ConfigurableAd view;
    private final WebUrlListener next;

    LoadStateListener(ConfigurableAd view, WebUrlListener next) {
        this.view = view;
        this.next = next;
    }

    @Override
    public boolean shouldOverrideUrl(WebView v, String url) {
        // With no wrapped listener, false lets the web view load the URL itself.
        return next != null && next.shouldOverrideUrl(v, url);
    }

    @Override
    public void onReceivedError(WebView v, int errorCode, String description, String failingUrl) {
        // A failed load also clears the flag, so isLoading does not stay true after an error.
        view.setLoading(false);
        if (next != null) {
            next.onReceivedError(v, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onPageFinished(WebView v, String url) {
        view.setLoading(false);
        if (next != null) {
            next.onPageFinished(v, url);
        }
    }

    @Override
    public void onPageStarted(WebView v, String url, Bitmap favicon) {
        view.setLoading(true);
        // The page URL is recorded at every start of navigation, so the bridge answers only while
        // the page shown is on the origin the SDK loaded.
        view.setPageUrl(url);
        if (next != null) {
            next.onPageStarted(v, url, favicon);
        }
    }
}
