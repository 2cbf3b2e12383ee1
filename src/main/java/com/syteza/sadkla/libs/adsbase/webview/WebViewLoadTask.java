/*
 * A Runnable that loads url into webView when it runs, skipping the load if either is null and
 * ignoring any throwable.
 */
package com.syteza.sadkla.libs.adsbase.webview;

import android.webkit.WebView;

public final class WebViewLoadTask implements Runnable {

	private WebView webView;
	private String url;
	
	public WebViewLoadTask(WebView view, String  url) {
		this.webView = view;
		this.url = url;
	}
	
	@Override
	public final void run() {
		try {
			if (webView != null && url != null) {
				webView.loadUrl(url);
			}
		} catch(Throwable ignore) {
		}
	}
}
