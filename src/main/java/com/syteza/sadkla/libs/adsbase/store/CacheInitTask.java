/*
 * A Runnable that defers CacheInitializer.init, with the context stored at construction, until run
 * is called.
 */
package com.syteza.sadkla.libs.adsbase.store;

import android.content.Context;

final class CacheInitTask implements Runnable {
	final Context context;

	CacheInitTask(Context ctx) {
		this.context = ctx;
	}

	@Override
	public final void run() {
		CacheInitializer.init(this.context);
	}
}
