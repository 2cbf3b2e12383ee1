/*
 * Handler callback for the receipt address list. Codes 1 to 3 show the message text as a toast on
 * ReceiptAddressActivity.activity. Code 4 stores the AddressJson's data in the static address list
 * and redraws it. Unknown codes and null payloads are ignored.
 */
package com.welrolin.address;

import android.os.Handler;
import android.os.Message;

import com.welrolin.address.model.AddressJson;
import com.welrolin.common.utils.ToastUtil;

final class ReceiptAddressHandlerCallback implements Handler.Callback {

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 1: //服务器连接失败
				if (msg.obj != null) {
					ToastUtil.getInstance().showToast(ReceiptAddressActivity.activity, msg.obj.toString());
				}
				break;
				
			case 2: //网络请求失败
				if (msg.obj != null) {
					ToastUtil.getInstance().showToast(ReceiptAddressActivity.activity, msg.obj.toString());
				}
				break;
				
			case 3: //接口请求失败
				if (msg.obj != null) {
					ToastUtil.getInstance().showToast(ReceiptAddressActivity.activity, msg.obj.toString());
				}
				break;
				
			case 4: //读取地址列表成功
				if (msg.obj != null) {
					// Replaces the static list reference with the response data; when a reset was
					// requested, ReceiptAddressResponseListener has already cleared the old list.
					ReceiptAddressActivity.addresses = ((AddressJson) msg.obj).getData();
					ReceiptAddressActivity.showAddressList(ReceiptAddressActivity.addresses);
				}
				break;
		}
		// Returning true marks every message as handled, so the Handler's own handleMessage is not
		// called.
		return true;
	}	
	
}
