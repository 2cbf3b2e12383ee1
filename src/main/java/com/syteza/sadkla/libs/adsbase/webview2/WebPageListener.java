/*
 * Declares callbacks for a page starting, finishing or failing to load, each passed the WebView
 * involved.
 */
package com.syteza.sadkla.libs.adsbase.webview2;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface WebPageListener {
	void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
	void onPageFinished(WebView view, String url);
	void onPageStarted(WebView view, String url, Bitmap favicon);
}
