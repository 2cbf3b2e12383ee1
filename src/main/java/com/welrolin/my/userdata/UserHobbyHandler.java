/*
 * Handles the outcome of a hobby edit. Code 1 shows success and finishes with RESULT_OK, passing
 * arg1 back as "showDialog". Codes 2, 4 and 5 write the screen's original interest back through
 * saveInterest and show the reason. Other codes are ignored.
 */
package com.welrolin.my.userdata;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welrolin.R;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ToastUtil;

final class UserHobbyHandler implements Handler.Callback {

	final UserHobbyActivity activity;

	 UserHobbyHandler(UserHobbyActivity activity) {
		this.activity = activity;
	}


	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Success writes nothing; saveInterest runs only on the failure codes, restoring
			// activity.interest.
			ToastUtil.getInstance().showToast(activity, R.string.alter_succeed);
			Intent intent = new Intent();
			intent.putExtra("showDialog", msg.arg1);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			break;
		case 2:
			// 请求失败
			UserHobbyActivity.saveInterest(activity, activity.interest);
			// If the text in obj is blank, the generic failure string is shown instead.
			boolean hasMsg0 = CommonString.isBlank(msg.obj.toString());
			String failMsg = hasMsg0 ? activity.getResources().getString(
					R.string.alter_fail) : msg.obj.toString();
			ToastUtil.getInstance().showToast(activity, failMsg);
			break;
		case 4:
		case 5:
			// 请求返回错误
			UserHobbyActivity.saveInterest(activity, activity.interest);
			if (msg.obj != null) {
				ToastUtil.getInstance().showToast(activity, msg.obj.toString());
			}
			break;
		default:
			break;
		}
		return true;
	}
}
