/*
 * Forwards every touch on the attached view to the owner's secondaryDetector and returns true to
 * mark it consumed, so the view's own touch handling does not run.
 */
package com.syteza.sadkla.libs.adsbase.banner;

import android.view.MotionEvent;
import android.view.View;

final class SecondaryTouchListener implements View.OnTouchListener {
	final BannerView owner;

	SecondaryTouchListener(BannerView owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motion) {
		this.owner.secondaryDetector.onTouchEvent(motion);
		return true;
	}
}
