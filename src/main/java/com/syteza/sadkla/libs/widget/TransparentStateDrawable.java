package com.syteza.sadkla.libs.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * A StateListDrawable that makes the background transparent and shows a
 * highlight when the button is pressed.
 */
final class TransparentStateDrawable extends StateListDrawable
{
	final BitmapButton button;

	TransparentStateDrawable(BitmapButton button)
	{
		super();
		
		this.button = button;
		final Drawable transparentDrawable = new ColorDrawable(0x00000000);
		final Drawable pressedDrawable = new ColorDrawable(Color.parseColor(""));
		this.addState(BitmapButton.PRESSED_ENABLED_STATE_SET, pressedDrawable);
		this.addState(BitmapButton.ENABLED_STATE_SET, transparentDrawable);
		this.addState(BitmapButton.EMPTY_STATE_SET, transparentDrawable);
	}
}
