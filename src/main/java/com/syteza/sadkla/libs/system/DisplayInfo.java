/*
 * Copies a context's display metrics once and converts dp to pixels with the copied density, so an
 * instance keeps its values after a configuration change.
 */
package com.syteza.sadkla.libs.system;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and density, read from the context's display metrics.
 */
public final class DisplayInfo {

    public int width;
    public int height;
    private float density;

    private DisplayInfo(DisplayMetrics dm) {
        width = dm.widthPixels;
        height = dm.heightPixels;
        density = dm.density;
    }

    public static DisplayInfo get(Context context) {
        return new DisplayInfo(context.getResources().getDisplayMetrics());
    }

    public float toPixels(float dp) {
        return dp * density;
    }

    public int dpToPx(int dp) {
        // Adding 0.5 before truncating rounds to nearest for positive values, e.g. 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5.0, so 5.
        return (int) (dp * density + 0.5f);
    }
}
