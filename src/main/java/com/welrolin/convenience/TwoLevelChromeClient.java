package com.welrolin.convenience;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Puts the title of the page shown in TwoLevelActivity's WebView into its top bar.
 */
final class TwoLevelChromeClient extends WebChromeClient {
    final TwoLevelActivity activity;

    TwoLevelChromeClient(TwoLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        this.activity.tvTopTitle.setText(title);
    }
}
