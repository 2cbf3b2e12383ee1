/*
 * Forwards page events to a WebUrlListener in the same way as PageEventWebViewClient, and also
 * handles TLS certificate errors by cancelling the load. WebClients chooses this class on SDK
 * level 8 and above.
 */
package com.syteza.sadkla.libs.adsbase.webclient;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syteza.sadkla.libs.adsbase.webview2.WebUrlListener;

final class TrustingWebViewClient extends WebViewClient {

    private WebUrlListener listener;

    private TrustingWebViewClient(final WebUrlListener listener_) {
        listener = listener_;
    }

    static TrustingWebViewClient create(final WebUrlListener listener) {
        TrustingWebViewClient client = null;
        try {
            // The fully qualified name refers to this same class.
            client = new com.syteza.sadkla.libs.adsbase.webclient.TrustingWebViewClient(listener);
        } catch (Throwable t) {
        }

        return client;
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);

        try {
            // The null check and catch keep a missing or failing listener from disrupting the page
            // load.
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
        super.onReceivedError(view, errorCode, description, failingUrl);

        try {
            if (listener != null)
                listener.onReceivedError(view, errorCode, description, failingUrl);
        } catch (Throwable t) {
        }
    }

    @Override
    public final void onReceivedSslError(
            final WebView view, final SslErrorHandler handler, final SslError error) {
        try {
            // Cancelling tells the WebView not to continue with the page that raised any SslError.
            // super is not called, and the listener gets no event for this case.
            handler.cancel();
        } catch (Throwable t) {
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // The listener must be non-null here, and any exception it throws propagates to the
        // WebView.
        return listener.shouldOverrideUrl(view, url);
    }

}
