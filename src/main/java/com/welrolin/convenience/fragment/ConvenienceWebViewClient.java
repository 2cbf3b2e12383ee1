package com.welrolin.convenience.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens the links of the life-service page in ConvenienceFragment's own WebView.
 */
final class ConvenienceWebViewClient extends WebViewClient {
	/** Nothing of the fragment is needed: a link loads in the WebView it was tapped in. */
	ConvenienceWebViewClient(ConvenienceFragment fragment) {
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
