/*
 * A Runnable that builds a new ExpReporter for the stored context and calls report when it runs.
 */
package com.syteza.sadkla.libs.adsbase.store;

import android.content.Context;

final class ReportStartTask implements Runnable {
	final Context context;

	ReportStartTask(Context ctx) {
		this.context = ctx;
	}

	@Override
	public final void run() {
		new ExpReporter(this.context).report();
	}
}
