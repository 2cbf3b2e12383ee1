/*
 * Runnable that shows a toast with the given gravity when run, so callers can post it to the main
 * thread with a delay.
 */
package com.syteza.sadkla.libs.adsbase.share;

import android.content.Context;

import com.syteza.sadkla.libs.adsbase.banner.toast.ToastHelper;

final class ToastTask implements Runnable {
    final Context context;
    final String message;
    final int gravity;

    @Override
    public final void run() {
        ToastHelper helper = new ToastHelper(context);
        helper.showWithGravity(message, 0, gravity);
    }

    ToastTask(Context context, String message, int gravity) {
        super();
        this.context = context;
        this.message = message;
        this.gravity = gravity;
    }
}
