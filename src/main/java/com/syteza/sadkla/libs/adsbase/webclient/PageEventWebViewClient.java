/*
 * WebViewClient that forwards page start, page finish and load-error events to a WebUrlListener
 * after the platform's default handling. The listener also decides whether each URL load is
 * overridden. The event forwards skip a null listener and swallow its exceptions, so a failing
 * listener doesn't disrupt page loading.
 */
package com.syteza.sadkla.libs.adsbase.webclient;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syteza.sadkla.libs.adsbase.webview2.WebUrlListener;

final class PageEventWebViewClient extends WebViewClient {

    private WebUrlListener listener;

    private PageEventWebViewClient(final WebUrlListener listener_) {
        listener = listener_;
    }

    static PageEventWebViewClient create(final WebUrlListener listener) {
        PageEventWebViewClient client = null;
        try {
            client = new PageEventWebViewClient(listener);
        } catch (Throwable t) {
        }

        return client;
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {
        // Calling super first means the listener sees each event after the default handling has
        // run.
        super.onPageFinished(view, url);

        try {
            if (listener != null)
                listener.onPageFinished(view, url);
        } catch (Throwable t) {
        }
    }

    @Override
    public final void onPageStarted(
            final WebView view, final String url, final Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        try {
            if (listener != null)
                listener.onPageStarted(view, url, favicon);
        } catch (Throwable t) {
        }
    }

    @Override
    public final void onReceivedError(
            final WebView view, final int errorCode, final String description,
            final String failingUrl) {
        // Uses the four-argument error callback, which reports an integer error code, a
        // description and the failing URL.
        super.onReceivedError(view, errorCode, description, failingUrl);

        try {
            if (listener != null)
                listener.onReceivedError(view, errorCode, description, failingUrl);
        } catch (Throwable t) {
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // Requires a non-null listener: unlike the event hooks, this has no null check or try.
        // Returning true stops the WebView from loading the URL itself.
        return listener.shouldOverrideUrl(view, url);
    }

}
