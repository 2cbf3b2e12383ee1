package com.syteza.sadkla.libs.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.syteza.sadkla.libs.system.PermissionUtil;

/**
 * A class that holds a view and provides methods to add and remove it from
 * the window manager's overlay.
 */
public final class OverlayView implements Animation.AnimationListener
{
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	private LinearLayout view;
	
	/** The view being displayed in the overlay. */
	public View v;
	
	/**
	 * The constructor for the overlay view.
	 * 
	 * @param context The environment to display in.
	 * @param v The view to display.
	 */
	public OverlayView(final Context context, final View v)
{
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.x = 0;
		layoutParams.y = 0;
		layoutParams.format = PixelFormat.TRANSPARENT;
		
		if ( PermissionUtil.hasPermission(context, "android.permission.SYSTEM_ALERT_WINDOW") )
{
			layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		}
		else
{
			layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
		}
		
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		
		view = new LinearLayout(context);
		
		this.v = v;
		view.addView(this.v);
	}
	
	/**
	 * Removes the view from the overlay.
	 * 
	 * @return True if successful, otherwise false.
	 */
	private boolean removeFromWindow()
{
		boolean result = false;
		
		try
{
			windowManager.removeView(view);
			result = true;
		}
		catch ( Throwable t ) { }
		
		return result;
	}

	/**
	 * Adds the view to the overlay.
	 * 
	 * @return True if successful, otherwise false.
	 */
	public boolean addToWindow()
	{
		boolean result = false;
		
		try
		{
			windowManager.addView(view, layoutParams);
			result = true;
		}
		catch ( Throwable t ) { }
		
		return result;
	}
	
	/** Removes the overlay once the animation has finished. */
	@Override
	public void onAnimationEnd(Animation animation) {
		try
{
			removeFromWindow();
		}
		catch ( Throwable t ) { }
	}

	@Override public void onAnimationRepeat(Animation animation) { }
	@Override public void onAnimationStart(Animation animation) { }
}
