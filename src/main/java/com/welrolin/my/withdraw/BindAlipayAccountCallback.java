/*
 * Handles the messages posted to BindAlipayAccountActivity's handler. Codes 2 and 8 toast an error
 * and close the loading dialog. Code 1 hands back RESULT_OK with an isClose flag and finishes the
 * screen, and code 5 only toasts.
 */
package com.welrolin.my.withdraw;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welrolin.R;
import com.welrolin.common.utils.ToastUtil;

final class BindAlipayAccountCallback implements Handler.Callback {
	final BindAlipayAccountActivity activity;

	BindAlipayAccountCallback(BindAlipayAccountActivity bindalipayaccountactivity) {
		activity = bindalipayaccountactivity;
	}
	/**
	 * Returns false while the activity is finishing, so no dialog or toast touches a closing
	 * screen; unmatched codes still return true. Code 2 reads obj without a null check, so its
	 * sender must attach text.
	 */
	public final boolean handleMessage(Message message) {
		if (activity.isFinishing())
			return false;
		activity.getResources();
		switch (message.what) {
		case 2: // '\002'
			String notice = message.obj.toString();
			ToastUtil.getInstance().showToast(activity.getApplicationContext(), notice);
			activity.loadingDialog.dismiss();
			break;

		case 8: // '\b'
			ToastUtil.getInstance().showToast(activity.getApplicationContext(), R.string.server_connection_failed);
			activity.loadingDialog.dismiss();
			break;
		case 1: // '\001'
			Intent data = new Intent(activity, BindAlipayTelActivity.class);
			data.putExtra("isClose", true);
			// The result Intent is set before finish so that the caller that started the bind
			// screen receives isClose=true.
			activity.setResult(Activity.RESULT_OK, data);
			activity.loadingDialog.dismiss();
			if(message.obj != null) {
				ToastUtil.getInstance().showToast(activity.getApplicationContext(), message.obj.toString());
			}
			activity.finish();
			break;
			
		case 5: // '\005'
			if(message.obj != null) {
				ToastUtil.getInstance().showToast(activity.getApplicationContext(), message.obj.toString());
		}
			break;
		}
		return true;
	}

}
