/*
 * Holds the application context obtained from whatever context is passed in.
 */
package com.syteza.sadkla.libs.adsbase.banner.toast;

import android.content.Context;

public final class ContextHolder {
	public Context appContext;
	
	public ContextHolder(Context context) {
		appContext = context.getApplicationContext();
	}	
}
