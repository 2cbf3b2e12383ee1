/*
 * Each animation frame writes an interpolated height into the view's layout params and requests a
 * new layout.
 */
package com.welrolin.common.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view's layout height from its current height to the given one.
 */
public class ResizeHeightAnimation extends Animation {
	private final View view;
	private final int startHeight;
	private final int targetHeight;

	public ResizeHeightAnimation(View view, int targetHeight) {
		this.view = view;
		// The start height is read once, here, so the view must already be laid out when the
		// animation is built.
		this.startHeight = view.getHeight();
		this.targetHeight = targetHeight;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// For example, from 100 to 300 at an interpolated time of 0.5, the height is 200.
		view.getLayoutParams().height = (int) (startHeight + (targetHeight - startHeight) * interpolatedTime);
		view.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
