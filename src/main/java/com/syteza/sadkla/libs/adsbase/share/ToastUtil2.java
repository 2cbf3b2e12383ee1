/*
 * Posts toasts to the main thread: showLong at the bottom after 1.5 s, showCentered at the centre
 * at once.
 */
package com.syteza.sadkla.libs.adsbase.share;

import android.content.Context;
import android.view.Gravity;

import com.syteza.sadkla.libs.core.util.StringUtils;
import com.syteza.sadkla.libs.system.MainThread;

public final class ToastUtil2 {
    private static boolean enabled = true;

    /**
     * Empty messages are dropped, and any error while posting is swallowed, so toasting never
     * throws to the caller.
     */
    private static void show(Context context, String msg, int gravity, int delayMs) {
        if (enabled) {
            try {
                if (!StringUtils.isEmpty(msg)) {
                    ToastTask task = new ToastTask(context, msg, gravity);
                    MainThread.getInstance().postDelayed(task, delayMs);
                }
            } catch (Throwable t) {
            }
        }
    }

    public static void showLong(Context context, String msg) {
        show(context, msg, Gravity.BOTTOM, 1500);
    }

    public static void showCentered(Context context, String msg) {
        show(context, msg, Gravity.CENTER, 0);
    }
}
