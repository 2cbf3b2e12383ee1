/*
 * A lazily created process-wide instance; the synchronized getter ensures concurrent first calls
 * create only one.
 */
package com.syteza.sadkla.libs.adsbase.wxapi.holder;

import com.syteza.sadkla.libs.core.listener.ListenerBase;

public final class WxApiHolder extends ListenerBase {

	private static WxApiHolder instance = null;
	
	public static synchronized WxApiHolder getInstance() {
		if (instance == null) {
			instance = new WxApiHolder();
		}
		return instance;
	}
}
