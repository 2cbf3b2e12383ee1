package com.syteza.sadkla.libs.widget;

import android.content.Context;
import android.widget.ImageView;

import com.syteza.sadkla.libs.system.BitmapDecoder;

/**
 * A custom ImageView that constructs a new image from a bitmap given a file path.
 */
public class BitmapImageView extends ImageView
{
	/**
	 * Constructor for BitmapImageView.
	 * 
	 * @param c The application's environment.
	 * @param path The path to the image file.
	 */
	public BitmapImageView(Context c, String path)
{
		super(c);
		
		try
{
			setImageBitmap(BitmapDecoder.decode(path));
		}
		catch ( Throwable t )
{
			setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		}

		this.setScaleType(ScaleType.CENTER_INSIDE);
	}
}
