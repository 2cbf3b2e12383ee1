/*
 * Applies the results of the gender edit on SexActivity's handler. Code 1 shows a success toast,
 * returns RESULT_OK with the showDialog flag from arg1, and closes the screen. Codes 2, 4 and 5
 * call saveSex with the activity's current sex value and show the message text, using the
 * alter_fail text for code 2 when that text is blank.
 */
package com.welrolin.my.userdata;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welrolin.R;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ToastUtil;

final class SexActivityMessageHandler implements Handler.Callback {

	final SexActivity activity;

	SexActivityMessageHandler(SexActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			ToastUtil.getInstance().showToast(activity, R.string.alter_succeed);
			Intent intent = new Intent();
			// arg1 is passed through unchanged as the showDialog extra for the calling screen.
			intent.putExtra("showDialog", msg.arg1);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			break;
		case 2:
			activity.saveSex(activity.sex);
			ToastUtil.getInstance().showToast(
					activity,
					CommonString.isBlank(msg.obj.toString()) ? activity.getResources().getString(R.string.alter_fail)
							: msg.obj.toString());
			break;
		case 4:
			activity.saveSex(activity.sex);
			// Codes 4 and 5 show a toast only when text is attached.
			if (msg.obj != null) {
				ToastUtil.getInstance().showToast(activity, msg.obj.toString());
			}
			break;
		case 5:
			activity.saveSex(activity.sex);
			if (msg.obj != null) {
				ToastUtil.getInstance().showToast(activity, msg.obj.toString());
			}
			break;
		}
		return true;
	}

}
