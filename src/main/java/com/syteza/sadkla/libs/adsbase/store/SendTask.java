/*
 * A Runnable that shows the stored message as a toast through ToastHelper.show with the stored
 * context, without the width sizing that DelayedSendTask applies.
 */
package com.syteza.sadkla.libs.adsbase.store;

import android.content.Context;

import com.syteza.sadkla.libs.adsbase.banner.toast.ToastHelper;

final class SendTask implements Runnable {
	final String message;
	final Context context;
	SendTask(Context ctx, String str) {
		this.context = ctx;
		this.message = str;
	}
	@Override
	public final void run() {
		new ToastHelper(this.context).show(this.message);
	}
}
