package com.syteza.sadkla.libs.system;

import android.content.Context;

public final class DisplayUtil {

    /** dp to pixels for the context's screen density, rounded. */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
