/*
 * Handles messages posted to the edit screen's handler. For what 1, 2 and 3 it toasts the text of
 * the message object. For what 4 it toasts that text, sets RESULT_OK and closes the screen. A null
 * object, or any other what value, does nothing.
 */
package com.welrolin.address;

import android.os.Handler;
import android.os.Message;

import com.welrolin.common.utils.ToastUtil;

final class AddressEditMessageCallback implements Handler.Callback{
	final AddressEditActivity activity;

	AddressEditMessageCallback(AddressEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(Message message) {
		switch (message.what) {
		case 1:
			if (message.obj != null) {
				ToastUtil.getInstance().showToast(
						this.activity, message.obj.toString());
			}
			break;

		case 2:
			if (message.obj != null) {
				ToastUtil.getInstance().showToast(
						this.activity, message.obj.toString());
			}
			break;
		case 3:
			if(message.obj!=null){
				ToastUtil.getInstance().showToast(this.activity,message.obj.toString());	
			}
			break;
		// 提示后关闭编辑页面
		case 4:
			if(message.obj!=null){
			    ToastUtil.getInstance().showToast(this.activity,message.obj.toString());		
				this.activity.setResult(AddressEditActivity.RESULT_OK);
				this.activity.finish();
			}
			break;
		default:
			break;
		}
		// Returning true tells Handler the message is handled, so its own handleMessage is not
		// called.
		return true;
	}
}
