package com.syteza.sadkla.libs.widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * A StateListDrawable that sets different drawables for different button
 * states (pressed, enabled, disabled).
 */
final class PressedStateDrawable extends StateListDrawable
{
	final BitmapButton button;

	PressedStateDrawable(BitmapButton button,
					 Drawable busyImage, Drawable freeImage)
	{
		super();
		
		this.button = button;
		
		this.addState(new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, busyImage);
		this.addState(new int[] {android.R.attr.state_enabled}, busyImage);
		this.addState(new int[0], freeImage);
	}
}
