/*
 * Builds a share dialog from the share_dialog layout through the nested Builder: its setters store
 * click listeners and a cancelable flag, and create() reads them, inflates the layout, wires the
 * close, moments and friend images and returns a CommonDialog styled with R.style.Dialog. The
 * ShareDialog constructors only pass context and theme on to Dialog, and the Builder does not
 * instantiate ShareDialog itself.
 */
package com.welrolin.common.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welrolin.R;

public class ShareDialog extends Dialog {

	public ShareDialog(Context context) {
		super(context);
	}

	public ShareDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		
		private View.OnClickListener momentsButtonClickListener;
		private View.OnClickListener  wechatFriendButtonClickListener;
		
		/**
		 * Called when the close image is tapped, with the built dialog and BUTTON_NEGATIVE, so it
		 * behaves like a negative dialog button.
		 */
		DialogInterface.OnClickListener negativeButtonClickListener;
		private ImageView iv_close,iv_moments,iv_wechat_friend;
		// 是否可以取消
		private boolean isAble;

		public Builder(Context context) {
			this.context = context;
		}
		public Builder setMomentsButton(View.OnClickListener onClickListener){
			this.momentsButtonClickListener=onClickListener;
			return this;
		}
		public Builder setWechatFriendButton(View.OnClickListener onClickListener){
			this.wechatFriendButtonClickListener=onClickListener;
			return this;
		}

        /** Set the Dialog close button */
		public Builder setCloseButton(
				DialogInterface.OnClickListener listener) {
			this.negativeButtonClickListener = listener;
			return this;
		}
		/**
		 * The flag defaults to false, so unless this is called with true the built dialog cannot
		 * be cancelled.
		 */
		public Builder setCancelable(boolean isAble){
			this.isAble=isAble;
			return this;
		}
		/**
		 * Listeners and the flag are read only at this point, so set them before calling create();
		 * later Builder changes do not reach a dialog already returned.
		 */
		@SuppressLint("InflateParams")
		public CommonDialog create() {
			// 利用LayoutInflater获得布局构造器
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// 通过R自动生成的得到布局文件
			final CommonDialog dialog = new CommonDialog(context, R.style.Dialog);
			View layout = inflater.inflate(R.layout.share_dialog, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			iv_close=(ImageView)layout.findViewById(R.id.iv_close);
			iv_moments=(ImageView) layout.findViewById(R.id.iv_moments);
			iv_wechat_friend=(ImageView) layout.findViewById(R.id.iv_wechat_friend);
			iv_close.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The close listener is called without a null check, so setCloseButton must be
					// called before the close image can be tapped.
					negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
				}
			});
			// An unset moments or friend listener is passed as null, which leaves taps on that
			// image without effect.
			iv_moments.setOnClickListener(momentsButtonClickListener);
			iv_wechat_friend.setOnClickListener(wechatFriendButtonClickListener);
			dialog.setContentView(layout);
			dialog.setCancelable(isAble);
			return dialog;
		}

	}

}
