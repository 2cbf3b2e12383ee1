/*
 * Main-thread job for loadAd that decodes the config's Base64 imagePath and stores the bytes under
 * its image URL, discarding result and errors.
 */
package com.syteza.sadkla.libs.adsbase.k.c.host;

import android.util.Base64;

final class LoadAdTask implements Runnable {

	final AdController controller;
	
	LoadAdTask(AdController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		try {
			controller.loader.store(controller.config.getImageUrl(), 
					Base64.decode(controller.config.imagePath, Base64.DEFAULT));
		} catch (Throwable ex) {
		}
	}
	
}
