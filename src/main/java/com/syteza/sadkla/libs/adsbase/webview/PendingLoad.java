/*
 * Holds one deferred WebViewContainer request: mode 1 loads url, mode 2 posts postData, mode 3
 * reloads.
 */
package com.syteza.sadkla.libs.adsbase.webview;

final class PendingLoad {

	PendingLoad(WebViewContainer container) {
		this.owner = container;
	}
	
	final WebViewContainer owner;
	
	int mode;
	String url;
	byte postData[];

	@Override
	public final String toString() {
		return super.toString();
	}
}
