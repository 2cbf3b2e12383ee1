/*
 * A Runnable that shows one fixed message through ToastHelper with the stored context; exceptions
 * are not caught here.
 */
package com.syteza.sadkla.libs.adsbase.store;

import android.content.Context;

import com.syteza.sadkla.libs.adsbase.banner.toast.ToastHelper;

final class ToastTask implements Runnable {
	final Context context;
	ToastTask(Context context) {
		this.context = context;
	}
	@Override
	public final void run() {
		final ToastHelper th = new ToastHelper(this.context);
		th.show("暂时还不支持你的手机呢~");
	}
}
