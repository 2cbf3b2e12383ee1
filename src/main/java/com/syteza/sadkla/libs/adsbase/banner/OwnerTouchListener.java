/*
 * Forwards every touch on the attached view to the owner's ownerDetector and returns true to mark
 * it consumed, so the view's own touch handling does not run.
 */
package com.syteza.sadkla.libs.adsbase.banner;

import android.view.MotionEvent;
import android.view.View;

final class OwnerTouchListener implements View.OnTouchListener {
	final BannerView owner;

	OwnerTouchListener(BannerView owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motion) {
		this.owner.ownerDetector.onTouchEvent(motion);
		return true;
	}
}
