/*
 * Counts down the owning DialogTask's latch when the dialog is dismissed, releasing any thread
 * waiting on that latch.
 */
package com.syteza.sadkla.libs.adsbase.store;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
	final DialogTask task;
	DialogDismissListener(DialogTask dialogTask) {
		this.task = dialogTask;
	}
	@Override
	public final void onDismiss(DialogInterface dialog) {
		this.task.latch.countDown();
	}
}
