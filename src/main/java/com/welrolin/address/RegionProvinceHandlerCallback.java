/*
 * Handler callback for the province picker. Code -1 takes the region list from the message, builds
 * a fresh RegionAdapter and binds it to the list view. Codes 0, 4, 5 and 256 show the message text
 * as a toast when it is present. Code 2 shows the text, or a fallback when it is blank. Other
 * codes do nothing.
 */
package com.welrolin.address;

import android.os.Handler;
import android.os.Message;

import com.welrolin.R;
import com.welrolin.common.adapter.RegionAdapter;
import com.welrolin.common.model.Region;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ToastUtil;

import java.util.ArrayList;

/*================================================================================*/
/* 选择省 Handler消息回调
/*================================================================================*/

final class RegionProvinceHandlerCallback implements Handler.Callback {

	final AddressRegionProvinceActivity activity; //Activity

    RegionProvinceHandlerCallback(AddressRegionProvinceActivity activity) {
		this.activity = activity;
    }

    @Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
			case -1: //接收区域数据成功
				// This is an unchecked cast, so senders of code -1 must put an ArrayList<Region>
				// in obj, as RegionListResponseListener does.
				activity.regionList = (ArrayList<Region>) msg.obj; //获取区域列表
				activity.regionAdapter = new RegionAdapter(activity.regionList, activity); //初始化区域列表适配器
				activity.regionLv.setAdapter(activity.regionAdapter); //为默认布局中的ListView绑定适配器
				activity.regionAdapter.notifyDataSetChanged(); //通知当前适配器的数据发生了改变
				break;
				
			case 0: //接收区域数据失败
				if (msg.obj != null) {
					ToastUtil.getInstance().showToast(activity, msg.obj.toString());
				}
				break;
			
			case 5: //显示提示信息
				if (msg.obj != null) {
					ToastUtil.getInstance().showToast(activity, msg.obj.toString());
				}
				break;
			
			case 2: //更新区域数据失败
				// Unlike the other cases, this reads msg.obj without a null check, so senders of
				// code 2 must supply an object; a blank text falls back to the alter_fail
				// resource.
				String str = CommonString.isBlank(msg.obj.toString()) ? activity.getResources().getString(R.string.alter_fail) : msg.obj.toString();
				ToastUtil.getInstance().showToast(activity, str);
				
				break;
				
			case 256: //网络请求失败
				if (msg.obj != null) {
					ToastUtil.getInstance().showToast(activity, msg.obj.toString());
				}
				break;
			case 4: //服务器连接失败
				if (msg.obj != null) {
					ToastUtil.getInstance().showToast(activity, msg.obj.toString());
				}
				break;
		}
		// Returning false lets the Handler's own handleMessage run after this callback as well.
		return false;
	}

}
