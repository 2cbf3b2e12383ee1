/*
 * A lazily created singleton holds one Toast. Showing a new message reuses it, so the new text
 * replaces whatever is on screen instead of queueing another toast.
 */
package com.welrolin.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 显示Toast; 复用同一个Toast, 新的提示替换正在显示的提示
 */
public class ToastUtil {

	private Toast toast;

	private ToastUtil() {
	}

	public static ToastUtil getInstance() {
		return ToastUtilHolder.INSTANCE;
	}

	public void showToast(Context context, String text) {
		if (toast == null) {
			// The application context is used so the shared Toast does not hold on to an Activity.
			toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}

	public void showToast(Context context, int resId) {
		showToast(context, context.getResources().getString(resId));
	}

	private static class ToastUtilHolder {
		private static final ToastUtil INSTANCE = new ToastUtil();
	}
}
