/*
 * Shared listener registry with a lazily created, synchronized singleton and two flags that start
 * false; loaded is public and writable by callers, while paused is private.
 */
package com.syteza.sadkla.libs.adsbase.webview2;

import com.syteza.sadkla.libs.core.listener.ListenerBase;

public final class WebSession extends ListenerBase {
	public boolean loaded;
	private boolean paused;

	private static WebSession instance;

	public static synchronized WebSession getInstance() {
		if (instance == null) {
			instance = new WebSession();
		}
		return instance;
	}

	public WebSession() {
		super();
		this.loaded = false;
		this.paused = false;
	}
}
