/*
 * Handles the outcome messages of a user-info edit. Code 1 saves the text typed in the input
 * field, confirms success and closes the screen with a result. Codes 2, 4 and 5 write back the
 * value the screen started with and show a reason. Other codes are ignored.
 */
package com.welrolin.my.userdata;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welrolin.R;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ToastUtil;

final class AlterUserInfoHandler implements Handler.Callback {
	
	final AlterUserInfoActivity activity;

	 AlterUserInfoHandler(AlterUserInfoActivity activity) {
		this.activity = activity;
	}
	 
	@Override
	public final boolean handleMessage(Message msg) {
		int what = msg.what;
		switch (what) {
		case 1:
			String inputStr = activity.inputView.getText().toString();
			AlterUserInfoActivity.saveUserInfo(activity, inputStr);
			ToastUtil.getInstance().showToast(activity, R.string.alter_succeed);
			Intent intent = new Intent();
			// arg1 goes back to the caller under "showDialog".
			intent.putExtra("showDialog", msg.arg1);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			break;
		case 2:
			// 修改失败
			AlterUserInfoActivity.saveUserInfo(activity, activity.initialData);
			// If the text in obj is blank, the generic failure string is shown; any other text is
			// shown as sent.
			boolean hasMsg = CommonString.isBlank(msg.obj.toString());
			String failMsg = hasMsg ? activity.getResources().getString(
					R.string.alter_fail) : msg.obj.toString();
			ToastUtil.getInstance().showToast(activity, failMsg);
			break;
		case 4:
		case 5:
			// 请求返回错误
			AlterUserInfoActivity.saveUserInfo(activity, activity.initialData);
			if (msg.obj != null) {
				ToastUtil.getInstance().showToast(activity, msg.obj.toString());
			}
			break;
		default:
			break;
		}
		// Returning true marks every code as consumed, so the Handler's own handleMessage is
		// skipped.
		return true;
	}
}
