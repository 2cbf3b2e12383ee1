package com.welrolin.convenience;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens the links of the page in TwoLevelActivity's own WebView, so that its back key steps back
 * through them.
 */
final class TwoLevelWebClient extends WebViewClient {
    /** Nothing of the screen is needed: a link loads in the WebView it was tapped in. */
    TwoLevelWebClient(TwoLevelActivity activity) {
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
