/*
 * Declares a browser-like view's navigation actions (load, post, reload, back, forward, stop,
 * clear history) and state queries, plus getCurrentView for the view being shown.
 */
package com.syteza.sadkla.libs.adsbase.webview2;

import android.view.View;

public interface WebNavigator {
	View getCurrentView();

	void loadUrl(String url);
	void postUrl(String url, byte[] postData);
	void reload();
	void goBack();
	void goForward();
	void stopLoading();
	boolean isPaused();
	void clearHistory();
	boolean canGoForward();
	boolean canGoBack();
	boolean isLoading();
}
