/*
 * Sets a fixed layout as the dialog's content. setTitle writes into that layout's text view. show
 * posts the timeout runnable on a main-looper Handler and dismiss removes it, so a timer left over
 * from an earlier showing cannot close a later one.
 */
package com.welrolin.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.welrolin.R;

/**
 * 加载中对话框: 转圈和一行提示文字(setTitle). setMillisInFuture设置后, 显示超过这个时间自动关闭
 */
public class LoadingDialog extends Dialog {

	private final TextView textView;
	/**
	 * The main looper makes the timeout run on the UI thread, whichever thread created the dialog.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private long millisInFuture = 0;

	private final Runnable timeout = new Runnable() {
		@Override
		public void run() {
			if (isShowing()) {
				dismiss();
			}
		}
	};

	public LoadingDialog(Context context) {
		super(context, R.style.Dialog);
		setContentView(R.layout.loading_dialog);
		textView = (TextView) findViewById(R.id.loading_text);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void setTitle(CharSequence title) {
		textView.setText(title);
	}

	@Override
	public void setTitle(int titleId) {
		textView.setText(titleId);
	}

	/**
	 * 最长显示时间(毫秒), 0为一直显示
	 */
	public void setMillisInFuture(long millisInFuture) {
		this.millisInFuture = millisInFuture;
	}

	@Override
	public void show() {
		super.show();
		// A pending timer is cleared before a new one is posted. With 3000 ms, a second show after
		// 2000 ms closes the dialog 3000 ms after that second show.
		handler.removeCallbacks(timeout);
		if (millisInFuture > 0) {
			handler.postDelayed(timeout, millisInFuture);
		}
	}

	@Override
	public void dismiss() {
		handler.removeCallbacks(timeout);
		super.dismiss();
	}
}
