/*
 * Keeps one lazily created shared instance whose registered listeners are treated as web views,
 * and runs a JavaScript snippet in each of them on the main thread.
 */
package com.syteza.sadkla.libs.adsbase.webview2;

import android.webkit.WebView;

import com.syteza.sadkla.libs.core.listener.ListenerBase;
import com.syteza.sadkla.libs.system.MainThread;

import java.util.List;

public final class WebEngine extends ListenerBase {
	private static WebEngine instance;

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized WebEngine getInstance() {
		if (instance == null) {
			instance = new WebEngine();
		}
		return instance;
	}

	/**
	 * Runs the script in every registered ad web view, on the main thread.
	 */
	public final void evaluate(final String script) {
		// The list is fetched now but iterated later, when the posted task runs. Each entry is
		// cast to WebView, and a failing cast or load is swallowed so the remaining views still
		// run the script.
		final List list = getListeners();
		MainThread.getInstance().post(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < list.size(); i++) {
					try {
						((WebView) list.get(i)).loadUrl("javascript:" + script);
					} catch (Throwable t) {
					}
				}
			}
		});
	}
}
