/*
 * Runs loader.isEmpty() on the main thread for loadAd, ignoring the result and any error.
 */
package com.syteza.sadkla.libs.adsbase.k.c.host;

final class ShowAdTask implements Runnable {

	final AdController controller;
	
	ShowAdTask(AdController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		try {
			controller.loader.isEmpty();
		} catch (Throwable ex) {
		}
	}
	
}
