/*
 * Supplies BitmapButton's background: a fully transparent fill in the enabled and default states,
 * and a solid highlight color only while the enabled button is pressed.
 */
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
		// StateListDrawable picks the first matching state set, so the pressed entry must precede
		// the plain enabled one or the highlight would never appear.
		this.addState(new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, pressedDrawable);
		this.addState(new int[] {android.R.attr.state_enabled}, transparentDrawable);
		this.addState(new int[0], transparentDrawable);
	}
}
