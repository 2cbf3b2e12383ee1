package com.welrolin.my.userdata;

import android.os.Handler;
import android.os.Message;

import com.welrolin.R;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ToastUtil;

/**
 * Results posted to the profile screen: 1 a saved birthday, 2 a failed update request, 3 an
 * uploaded avatar, and 4 to 8 a text to show (server error, encoding error, account info failed or
 * loaded, connection failed).
 */
final class UserDataMessageHandler implements Handler.Callback {

	final UserDataActivity activity;

	UserDataMessageHandler(UserDataActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Only the date picker posts an update here; the new birthday is already on disk.
			ToastUtil.getInstance().showToast(activity, R.string.alter_succeed);
			UserDataActivity.bindBirthday(UserUtil.getUserInfoFromDisk(activity.getApplicationContext(), "MyFragment"),
					activity.userBirth);
			UserDataActivity.loadAccountInfo(activity);
			break;
		case 2:
			// msg.obj must not be null. A blank message falls back to the generic failure text.
			ToastUtil.getInstance().showToast(activity,
					CommonString.isBlank(msg.obj.toString()) ? activity.getResources().getString(R.string.alter_fail)
							: msg.obj.toString());
			break;
		case 3:
			ToastUtil.getInstance().showToast(activity, R.string.alter_succeed);
			UserDataActivity.loadAccountInfo(activity);
			break;
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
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
