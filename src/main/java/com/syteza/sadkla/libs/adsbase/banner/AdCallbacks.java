/*
 * Declares four no-argument callbacks for when an ad is shown, clicked, closed or dismissed.
 */
package com.syteza.sadkla.libs.adsbase.banner;

public interface AdCallbacks {
	void onShow();
	void onClick();
	void onClose();
	void onDismiss();
}
