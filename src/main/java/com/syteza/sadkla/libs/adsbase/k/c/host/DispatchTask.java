/*
 * Main-thread job queued by AdController.dispatchAd that registers a placement and its listener
 * with the AdManager for the controller's application context.
 */
package com.syteza.sadkla.libs.adsbase.k.c.host;

import com.syteza.sadkla.libs.adsbase.data.model.AdIdentity;
import com.syteza.sadkla.libs.adsbase.data.model.AdPlacement;
import com.syteza.sadkla.libs.adsbase.manager.AdManager;

final class DispatchTask implements Runnable {
	
	final AdController controller;
	final AdPlacement ad;
	final AdIdentity listener;
	
	DispatchTask(AdController controller, AdPlacement ad, AdIdentity listener) {
		this.controller = controller;
		this.ad = ad;
		this.listener = listener;
	}

	@Override
	public final void run() {
		// Errors are dropped here, so nothing reaches the dispatchAd caller.
		try {
			AdManager.getInstance(controller.appContext).registerAd(ad, listener);
		} catch (Throwable ex) {
		}
	}
	
}
