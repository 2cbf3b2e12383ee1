/*
 * Shows long toasts through one Toast created in the constructor and reused, with its view rebuilt
 * by ToastViewFactory on each call; the convenience methods all route into showWithGravity with a
 * width and gravity.
 */
package com.syteza.sadkla.libs.adsbase.banner.toast;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public final class ToastHelper {
	private Context appContext;
	public Toast toast;
	
	public ToastHelper(Context context) {
		appContext = context.getApplicationContext();
		toast = new Toast(appContext);
	}
	
	public final void show(String s) {
		// Width 0 leaves the text view at its natural width.
		showWithGravity(s, 0, Gravity.CENTER);
	}
	
	public final void showWithWidth(String s, int mWidth) {
		showWithGravity(s, mWidth, Gravity.CENTER);
	}
	
	/**
	 * A null string shows nothing, and any exception from building or showing the toast is
	 * swallowed, so callers never see a failure.
	 */
	public final void showWithGravity(String s, int mWidthPx, int gravity) {
		try {
			if (null == s) {
				return;
			}
			toast.setGravity(gravity, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(ToastViewFactory.createView(appContext, s , mWidthPx));
			toast.show();
		} catch (Throwable th) {
			
		}
	}
	
	public final void showAtTop(String s) {
		showWithGravity(s, 0, Gravity.TOP);
	}
}
