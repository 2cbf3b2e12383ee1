/*
 * Converts dp to px by display density, adding 0.5 so the int cast rounds: 3dp at density 1.5
 * gives 5px.
 */
package com.welrolin.common.utils;

import android.content.Context;

/**
 * dp和px的换算
 */
public class DensityUtil {

	/**
	 * dp转px
	 */
	public static int dipTopx(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
