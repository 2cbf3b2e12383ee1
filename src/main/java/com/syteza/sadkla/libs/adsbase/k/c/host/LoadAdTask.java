package com.syteza.sadkla.libs.adsbase.k.c.host;

import org.apache.http.util.EncodingUtils;

/**
 * Posted counterpart of the main-thread store in loadAd; the store result is discarded and errors
 * are swallowed.
 */
final class LoadAdTask implements Runnable {

	final AdController controller;
	
	LoadAdTask(AdController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		try {
			controller.loader.store(controller.config.getImageUrl(), 
					EncodingUtils.getBytes(controller.config.imagePath, "BASE64"));
		} catch (Throwable ex) {
		}
	}
	
}
