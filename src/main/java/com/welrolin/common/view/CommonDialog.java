/*
 * Builds a two-button prompt dialog from a fluent Builder. Setters only store values, and the int
 * overloads are resolved to strings through the Builder's context at call time. create inflates
 * common_dialog, hides any title, message or button left null, wires the buttons and applies
 * cancelability. Each create call returns a new dialog from the same stored values.
 */
package com.welrolin.common.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welrolin.R;

/**
 * 通用提示对话框: 标题, 内容, 确定和取消按钮
 */
public class CommonDialog extends Dialog {

	public CommonDialog(Context context) {
		super(context);
	}

	public CommonDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private final Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;
		/**
		 * Defaults to true, so the dialog can be cancelled unless setCancelable(false) is called.
		 */
		private boolean isAble = true;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setTitle(int title) {
			this.title = context.getString(title);
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setMessage(int message) {
			this.message = context.getString(message);
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = text;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
			return setPositiveButton(context.getString(text), listener);
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = text;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
			return setNegativeButton(context.getString(text), listener);
		}

		public Builder setCancelable(boolean isAble) {
			this.isAble = isAble;
			return this;
		}

		/**
		 * 创建对话框; 没有设置的按钮不显示, 按钮没有监听时点击只关闭对话框
		 */
		@SuppressLint("InflateParams")
		public CommonDialog create() {
			final CommonDialog dialog = new CommonDialog(context, R.style.Dialog);
			// Inflating with a null parent means layout parameters on the root are ignored; the
			// SuppressLint above silences the lint warning about this.
			View layout = LayoutInflater.from(context).inflate(R.layout.common_dialog, null);
			TextView titleView = (TextView) layout.findViewById(R.id.dialog_title);
			TextView messageView = (TextView) layout.findViewById(R.id.dialog_message);
			titleView.setText(title);
			// A null title is removed with GONE so it takes no space, while an empty string still
			// shows an empty view.
			titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
			messageView.setText(message);
			messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
			setButton((Button) layout.findViewById(R.id.dialog_positive), positiveButtonText,
					positiveButtonClickListener, dialog, DialogInterface.BUTTON_POSITIVE);
			setButton((Button) layout.findViewById(R.id.dialog_negative), negativeButtonText,
					negativeButtonClickListener, dialog, DialogInterface.BUTTON_NEGATIVE);
			dialog.setContentView(layout);
			dialog.setCancelable(isAble);
			return dialog;
		}

		private static void setButton(Button button, String text,
				final DialogInterface.OnClickListener listener, final CommonDialog dialog,
				final int which) {
			// A button with no text is hidden and gets no click handler.
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A supplied listener replaces the default dismiss, so it must close the
					// dialog itself if needed. It receives BUTTON_POSITIVE or BUTTON_NEGATIVE as
					// which.
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
		}
	}
}
