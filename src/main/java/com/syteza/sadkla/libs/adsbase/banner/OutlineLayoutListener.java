/*
 * Waits for the owner's container to be laid out, then gives it a rounded-outline background drawn
 * by RoundedBorderShape, which reads this listener's padding and the container's size.
 */
package com.syteza.sadkla.libs.adsbase.banner;

import android.graphics.drawable.ShapeDrawable;
import android.view.ViewTreeObserver;

final class OutlineLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final BannerView owner;
	final int padding;

	OutlineLayoutListener(BannerView owner, int padding) {
		this.owner = owner;
		this.padding = padding;
	}

	@Override
	public final void onGlobalLayout() {
		// Removed first so the background is built once, on the first layout pass, when the
		// container already has its width and height.
		this.owner.container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		ShapeDrawable roundedOutline = new ShapeDrawable(new RoundedBorderShape(this));
		this.owner.container.setBackgroundDrawable(roundedOutline);
	}
}
