/*
 * Shows a WaitDialog on the given activity and ties its dismissal to the latch, so a caller
 * waiting on the latch blocks until the dialog closes.
 */
package com.syteza.sadkla.libs.adsbase.store;

import android.app.Activity;

import java.util.concurrent.CountDownLatch;

final class DialogTask implements Runnable {
	final Activity activity;
	final CountDownLatch latch;
	DialogTask(Activity activity, CountDownLatch latch) {
		this.activity = activity;
		this.latch = latch;
	}
	@Override
	public final void run() {
		WaitDialog tmpWaitDialog = new WaitDialog(this.activity);
		// The listener is attached before show, so no dismissal can be missed.
		tmpWaitDialog.setOnDismissListener(new DialogDismissListener(this));
		tmpWaitDialog.show();
	}
}
