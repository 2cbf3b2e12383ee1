/*
 * Off-main-thread branch of loadAd: calls loader.contains on the config's image URL on the main
 * thread, discarding the answer.
 */
package com.syteza.sadkla.libs.adsbase.k.c.host;

final class RequestAdTask implements Runnable {
	
	final AdController controller;
	
	RequestAdTask(AdController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		try {
			controller.loader.contains(controller.config.getImageUrl());
		} catch (Throwable ex) { }
	}

}
