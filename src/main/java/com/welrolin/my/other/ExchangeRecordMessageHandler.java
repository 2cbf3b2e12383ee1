/*
 * Applies the codes posted by the exchange record and schedule listeners to
 * ExchangeRecordActivity. Codes 2, 3 and 6 only toast msg.obj. Code 1 also blanks the month total
 * and empties the record list, and code 5 toasts and then opens the schedule screen.
 */
package com.welrolin.my.other;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welrolin.common.utils.ToastUtil;

final class ExchangeRecordMessageHandler implements Handler.Callback {
	final ExchangeRecordActivity activity;
	ExchangeRecordMessageHandler(ExchangeRecordActivity activity){
		super();
		this.activity =  activity;
	}
	
	public final boolean handleMessage(Message msg) {
		switch(msg.what){
		case 4:
			// There is no break here, so code 4 blanks the month total and then runs all of code
			// 1's steps.
			this.activity.monthValueView.setText("");
		case 1:
			if(msg.obj != null){
				ToastUtil.getInstance().showToast(activity,
						msg.obj.toString());
			}
			this.activity.monthValueView.setText("");
			this.activity.records.clear();
			if(this.activity.recordAdapter!=null){
				this.activity.recordAdapter.notifyDataSetChanged();
			}
			break;
		case 2:
			if(msg.obj != null){
				ToastUtil.getInstance().showToast(activity,
						msg.obj.toString());
			}
			break;
		case 3:
			if(msg.obj != null){
				ToastUtil.getInstance().showToast(activity,
						msg.obj.toString());
			}
			break;
		case 5: {
			if(msg.obj != null){
				ToastUtil.getInstance().showToast(activity,
						msg.obj.toString());
			}
			Intent intent = new Intent(this.activity,ExchangeScheduleActivity.class);
			// The data comes from activity.scheduleData, which the schedule listener sets before
			// posting 5. msg.obj holds only the server message.
			intent.putExtra("data", activity.scheduleData);
			this.activity.startActivity(intent);
			break;
		}
		case 6:
			if(msg.obj != null){
				ToastUtil.getInstance().showToast(activity,
						msg.obj.toString());
			}
			break;
		default:
			break;
		}
		return true;
	}

	
}
