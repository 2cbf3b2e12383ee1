/*
 * Runs on the main thread and writes the current eased loading percentage into the owner's
 * progressView.
 */
package com.syteza.sadkla.libs.adsbase.webview;

import com.syteza.sadkla.libs.adsbase.i18n.DownloadMessages;

final class ProgressUpdater implements Runnable {

	ProgressUpdater(ProgressTimerTask task) {
		this.task = task;
	}
	
	final ProgressTimerTask task;
	
	@Override
	public final void run() {
		if (task.startTime == -1L) {
			task.startTime = System.currentTimeMillis();
		}
		long l = System.currentTimeMillis() - task.startTime;
		// Fake progress that eases towards 99% over ten seconds
		if (l < 10000L) {
			// For example, at l = 5000 the input is 0.5, and the default DecelerateInterpolator
			// gives 1 - (1 - 0.5)^2 = 0.75, so the view shows 75%. Once l reaches 10000, later
			// ticks leave the last message as it is.
			float fraction = task.interpolator.getInterpolation((float)l / 10000F);
			int i = Math.min(99, Math.round(100F * fraction));
			
			if (task.owner.progressView != null) {
				task.owner.progressView.setMessage(DownloadMessages.getLoadingText() + " " + i + "%");
			}
		}
	}
}
