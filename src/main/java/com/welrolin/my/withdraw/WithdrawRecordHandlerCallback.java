/*
 * Updates WithdrawRecordActivity on the main thread. Codes 2 and 3 only toast the attached text,
 * while codes 4 and 1 empty the record list, set the month total to "0" and refresh the adapter if
 * one is set; other codes are ignored.
 */
package com.welrolin.my.withdraw;

import android.os.Message;

import com.welrolin.common.utils.ToastUtil;

final class WithdrawRecordHandlerCallback implements android.os.Handler.Callback {
	final WithdrawRecordActivity activity;

	WithdrawRecordHandlerCallback(WithdrawRecordActivity parent) {
		activity = parent;
	}

	public final boolean handleMessage(Message message) {
		int i = message.what;
		switch (i) {
		default:
            break;
		case 2: // '\002'
			if(message.obj != null) {
                ToastUtil.getInstance().showToast(activity, message.obj.toString());
			}
            break;
		case 3: // '\003'
			if(message.obj != null) {
				ToastUtil.getInstance().showToast(activity, message.obj.toString());
            }
            break;
        case 4:
            activity.monthMoneyText.setText("");
            // 无 break，继续执行 case 1 的清空逻辑
		case 1: // '\001'
			if(message.obj != null) {
				ToastUtil.getInstance().showToast(activity, message.obj.toString());
            }
            activity.monthMoneyText.setText("0");
            // Cleared in place so any adapter built on activity.records sees the empty list after
            // notifyDataSetChanged.
            activity.records.clear();
            if(activity.recordAdapter != null) {
				activity.recordAdapter.notifyDataSetChanged();
            }
			break;
		}
		return true;
	}
}
