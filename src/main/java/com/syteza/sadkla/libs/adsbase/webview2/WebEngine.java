package com.syteza.sadkla.libs.adsbase.webview2;

import com.syteza.sadkla.libs.common.base.ListenerBase;

/**
 * Lazily created process-wide singleton; getInstance is synchronized so concurrent first calls
 * still create only one instance.
 */
public final class WebEngine extends ListenerBase {
	private static WebEngine instance;

	public static synchronized WebEngine getInstance() {
		if (instance == null) {
			instance = new WebEngine();
		}
		return instance;
	}
}
