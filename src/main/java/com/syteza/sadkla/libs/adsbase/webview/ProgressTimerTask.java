/*
 * On each timer tick this task posts a ProgressUpdater to the main thread; the updater reads and
 * sets this task's startTime and interpolator.
 */
package com.syteza.sadkla.libs.adsbase.webview;

import android.view.animation.DecelerateInterpolator;

import com.syteza.sadkla.libs.system.MainThread;

import java.util.TimerTask;

final class ProgressTimerTask extends TimerTask {

	final WebViewContainer owner;
	/**
	 * A value of -1 means no update has run yet; the first ProgressUpdater replaces it with the
	 * current time.
	 */
	long startTime = -1;
	
	DecelerateInterpolator interpolator = new DecelerateInterpolator();
	
	public ProgressTimerTask(WebViewContainer container) {
		owner = container;
	}

	@Override
	public final void run() {
		
		MainThread.getInstance().post(new ProgressUpdater(this));
	}
}
