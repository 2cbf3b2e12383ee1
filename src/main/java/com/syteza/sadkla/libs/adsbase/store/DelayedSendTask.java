/*
 * Shows the message as a toast through ToastHelper, sized to 90% of the display width taken from
 * the reporter's context. Any failure is swallowed.
 */
package com.syteza.sadkla.libs.adsbase.store;

import com.syteza.sadkla.libs.adsbase.banner.toast.ToastHelper;
import com.syteza.sadkla.libs.system.DisplayInfo;

final class DelayedSendTask implements Runnable {
	final ExpReporter reporter;
	final String message;
	@Override
	public final void run() {
		try {
			ToastHelper th = new ToastHelper(this.reporter.context);
			// If the display width cannot be read, width stays 0 and is passed to showWithWidth
			// unchanged.
			int width = 0;
			try {
				width = (int) (DisplayInfo.get(this.reporter.context).width * 0.90);
			} catch (Throwable e) {
			}
			th.showWithWidth(this.message, width);
		} catch (Throwable e) {
		}
	}
	DelayedSendTask(ExpReporter report, String s) {
		this.reporter = report;
		this.message = s;
	}
}
