/*
 * Adds a URL-override decision to the page-load callbacks inherited from WebPageListener.
 */
package com.syteza.sadkla.libs.adsbase.webview2;

import android.webkit.WebView;

public interface WebUrlListener extends WebPageListener {
	boolean shouldOverrideUrl(WebView view, String url);
}
