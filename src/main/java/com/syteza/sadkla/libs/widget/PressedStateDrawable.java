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
		
		this.addState(BitmapButton.PRESSED_ENABLED_STATE_SET, busyImage);
		this.addState(BitmapButton.ENABLED_STATE_SET, busyImage);
		this.addState(BitmapButton.EMPTY_STATE_SET, freeImage);
	}
}
