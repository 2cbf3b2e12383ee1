/*
 * Builds the view for a toast: a black RelativeLayout holding a centered, padded yellow TextView
 * with the platform info icon, optionally fixed to a pixel width. A nine-patch background is built
 * once from two strings passed through Crypto.decrypt and BitmapDecoder.decodeNinePatch, kept in a
 * static field and reused by later calls. If decoding fails, the plain black background stays. The
 * icon and background steps each sit in their own try block, so a failure there still returns a
 * usable view.
 */
package com.syteza.sadkla.libs.adsbase.banner.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.NinePatchDrawable;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.sadkla.libs.core.crypto.Crypto;
import com.syteza.sadkla.libs.system.BitmapDecoder;
import com.syteza.sadkla.libs.system.DisplayInfo;

public final class ToastViewFactory {
	/**
	 * Cached nine-patch shared by every view; it stays null until a decode succeeds, so a failed
	 * decode is tried again on the next call.
	 */
	private static NinePatchDrawable background = null;
	
	public static RelativeLayout createView(Context c, String s, int mWidthPx) {
		DisplayInfo displayInfo = DisplayInfo.get(c);
		
		RelativeLayout base = new RelativeLayout(c);
		base.setBackgroundColor(Color.BLACK);
		TextView tv = new TextView(c);
		tv.setTextColor(Color.parseColor("#ffcc00"));		
		// Shadow radius is 1 dp converted to pixels, with a 1-pixel offset in both directions.
		tv.setShadowLayer(displayInfo.toPixels(1.0F), 1f, 1f, Color.BLACK);
		tv.setText(s);
		tv.setTextSize(16.0f);
		// 10 dp of padding on every side, converted through the display density.
		int pad = displayInfo.dpToPx(10);
		tv.setPadding(pad, pad, pad, pad);
		tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		
		// try setting the drawable icon to the text view
		try {
			tv.setCompoundDrawablesWithIntrinsicBounds(
					c.getResources().getDrawable(android.R.drawable.ic_dialog_info), null, null, null);
			// The gap between icon and text is 18 raw pixels and is not scaled by density.
			tv.setCompoundDrawablePadding(18);
		} catch (Throwable th) {
			
		}
		
		// Zero or negative widths leave the text view wrapping its content; show and showAtTop
		// rely on this by passing 0.
		if (mWidthPx > 0) {
			tv.setWidth(mWidthPx);
		}
		
		try {
			// The drawable replaces the black colour only when decoding produced one.
			NinePatchDrawable background = loadBackground(c);
			if (null != background) {
				base.setBackgroundDrawable(background);
			}
		} catch (Throwable th) {
			
		}
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		base.addView(tv,params);
		
		return base;
	}
	
	/**
	 * Returns the cached drawable and decodes it on first use. A null context before the first
	 * successful decode yields null and leaves the cache untouched.
	 */
	private static NinePatchDrawable loadBackground(Context c) {
		if (null == background) {
			if (null == c) {
				return null;
			}
			try {
				String imageData = Crypto.decrypt("1wJhnArIQkapvMyQGRREVq++vbSK7+uPIzUqfKLknC8baY+d2hA4T7AEuTeLRr4Sq+q5+DBbZrWWO6dWmdsgkEIoEGxx7tQalMZKjrACiGJb1zbEixlhQ1nGDMr3HZMX/62ZoDbMAR2CuA5mAK/O5cKoRtU8c6306ruml5KI9AjocQq8asChO6nlaEQw2N9uvpMF9ofsdxy0L6QEyFipVWlauaHFpMcbmOggJANqT6KNPMmDnCFkJKI5fTOz9JL+fkHGpNfFJIJV+96++CxgmZy0XPrxXWg/+z2wPmZcQyo2GrH9qk/VJjlP97rW/W1SDhc511Joax1HDes4qv5G3x3z7uCNWHaXO3SyrTwS65wXd0TL/+sPbhiVbhNtO5zOk2fICmJuT7chZQtGR4GFRmgDzxRpoA97j/rGL/SXzsB9DXeo7viQNmWFHK6AfUNHM255TM1+WaCCQ5Xk8De6ajiPlmUI7PkYxspAUnkmWF2T3AB2JHGrZI2TWOzJtI/FVLd14uRiNMHKlmaN9ByWS8+jNqZKXsGYYrf6Shx2N/hl5itwWspt/r7fjRfUNe/Fvv1I8EvT/wTfx5ciq1b2xRKei+CGPOM3/Zw++c84IEVNQ3MjiKIJIHCMCG+Dog0zXIMGkeyaF6L0Muk36PxHsleURlxSWgFmliKSqOmvVhKgqlBMwLoS/TLE+BsmUZY12cohT6rRaZ4mVrwWbqGwyll7COWMHStLGEu9Wh9AgmEFyNPWZhaWE1s9UQmPAYl5psQPKTCFlGoGJh1X6h2rQS7vnEvypJnHGIZJeVk4Op32Bbog6hsA0Bq4t73JYOslz8aR92aDWdX36nXbHVYUSPXzMT8be+NaqJsIKnuYyQ/n85DHDieVFw3xDN08M3fuo9DLHI5jBC3KIz506bpr4yBYe8+OwaTiInou+r7wgCXRimOpaInOerDxFeeh+yfrQByRFuOlHRKGa+5Gyu3C8LXucCqozU7hhhawtAnYDr1pyXKshJyL04kcgksq/E252ThaReoW7mC4eQJRZyhcRcdCpUGZXaMHswylBgdILSvm3ZSewBD9F9U29w3Ci7gPw4JBD13rIyC7jmL9iDp4HRDwi2uiAgkQ3LjwpC+AK8VmL1ckrGRxQH56fjIFsRSXKSvvowB1oWxYDfV8ePRXl8Z1V+otJj3/itr++oY+15bBoTszV7cqF+HxJR6pMyY2fcJUTdZPsJ1eCDeqdPT/8rujQGRHtLZ3ldsf+g+3L/BsixVSLDYrxuJIjYLsGJX5SJv5ZHAzOPCCpn1p33OU2XPJLsxxxCJnVoOANspoIDc7h4oPel0bzX0KkPp61lK3dWEn8R2/jfYao/xBUDJ9DPPR4bZEiwpqgUMjxndvojTmZZZOr/w7nFeeWB8la6QUCLWy4KKIUH+hmvfnhR+l+uUcVk8VUDd0diBmaGtMNYdZg9ZiRBWzNl6SHGa3NRbK9Hg9oeqWkgxflP25caAdpHi81yPN4HrBFcCo86KvNl8RmDhDYrrtaxPkX8KTYut2U0P2TlnsXzf+/Uw+DHZe7tWgFnaj7aS/8K3gJDH0wnYGfD+WYahha4fD0GoQj50K/8DgtHZ56iqbRhom+zmcbqdejYEs1mCSAXNjtJCj0LFtwaH6ssV92Tws+PJ/4JPw2vbv9sQ/TdkMeaMeVszRxqYYFHMNWwkBhG23nwASJ4gFAzYQd3C3zj+XyzqtqEm/dHK0Uj2ePOcKm3NHu2p/jghEPoMiMblleq0moLPPTmiLjUc/1SnKLtv+QJcWv0/RLuS/gqrpWfi5rUaHKg02SorZ4Mkhgl7DOKQRsNaQpOEkIZgJGlNxlikhW2IQxVAeM3ggmhL11pRCN/FagcpyPeyupYf1azBhxF6CRLAzoUNKZrQ1NZ3nO63wKx5dW3xta6mK5AhlGKA2OVYVbIveYuSlziGm+777w2GBSBjG5r9V+II7VF+YlWM+82M/qzC/rRjtKKrXJxtoMjJreUSR15HAOT4c4fXe2+qnMovmlyQ=",
						"android", "androida".getBytes());
				String patchData = Crypto.decrypt("XELIRFb+Xu2o6/zR4bjCbvzGaQGy9kpdSI4QU40i5qpbc4wW2LFP75CloivvCKZakHK3cNI0zLZn0WNhn3K/hsTdBp6mChK8NYYUJ3kxZbIv/S92SaxBehporgSCqFcQDGljKU1G7AxLXgCX9I6+V07R6utN4rIl",
						"android", "androida".getBytes());
				background = BitmapDecoder.decodeNinePatch(c, imageData, patchData);
			} catch (Throwable th) {
				
			}
		}
		return background;
	}
}
