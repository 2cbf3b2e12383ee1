package com.syteza.sadkla.libs.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageButton;

import com.syteza.sadkla.libs.system.BitmapDecoder;

/**
 * An ImageButton that shows bitmap images loaded from files.
 */
public final class BitmapButton extends ImageButton
{
  /**
   * Constructor for BitmapButton.
   * 
   * @param context The application's environment.
   * @param path The path to the image file.
   */
	public BitmapButton(Context context, String path)
{
		super(context);
		
		try
{
			this.setScaleType(ScaleType.CENTER_CROP);
			
			Bitmap bitmap = BitmapDecoder.decode(path);
			if ( bitmap != null )
{
				Drawable d = new BitmapDrawable(getResources(), bitmap);
				setStateDrawables(d, d);
			}
		}
		catch ( Throwable t ) { }
	}
	
  /**
   * Constructor for BitmapButton with separate images for enabled and other states.
   *
   * @param context The application's environment.
   * @param path The path to the image file for the enabled state.
   * @param pressedStatePath The path to the image file for all other states.
   */
	public BitmapButton(Context context, String path, String pressedStatePath)
	{
		super(context);

		try
		{
			this.setScaleType(ScaleType.CENTER_CROP);
			
			Bitmap bitmap = BitmapDecoder.decode(path);
			Drawable d1 = bitmap != null ? new BitmapDrawable(getResources(), bitmap) : null;
			
			bitmap = BitmapDecoder.decode(pressedStatePath);
			Drawable d2 = bitmap != null ? new BitmapDrawable(getResources(), bitmap) : null;
			
			setStateDrawables(d1, d2);
		}
		catch ( Throwable t ) { }
	}
	
	/**
	 * Sets the image drawable for the button states and a background that highlights presses.
	 * 
	 * @param busyImage The image to display when the button is enabled, pressed or not.
	 * @param freeImage The image to display in all other states.
	 */
	private void setStateDrawables(Drawable busyImage, Drawable freeImage)
	{
		try
		{
			this.setImageDrawable(new PressedStateDrawable(this, busyImage, freeImage));
		}
		catch ( Throwable t ) { }

		try
		{
			this.setBackgroundDrawable(new TransparentStateDrawable(this));
		}
		catch ( Throwable t ) { }
	}
}
