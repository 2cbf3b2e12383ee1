/*
 * Success callback for order detail requests from OrderRecordAdapter.openOrderActivity. A response
 * code of 0 opens the activity class chosen by the adapter, passing the returned OrderDetails
 * under the extra key details; any other code shows the network error toast.
 */
package com.welrolin.convert.adapter;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.convert.model.OrderDetails;
import com.welrolin.convert.vo.ConvertRecordDetailJson;

final class OrderDetailResponseListener implements Response.Listener<ConvertRecordDetailJson> {
    final Context context;
    final Class activityClass;

    /**
     * @param context 设置好的上下文环境
     */
    OrderDetailResponseListener(Context context, Class activityClass) {
        this.context = context;
        this.activityClass = activityClass;
    }

    public final void onResponse(ConvertRecordDetailJson response) {
        ConvertRecordDetailJson convertRecordDetailJsons = response;
        if (convertRecordDetailJsons.getCode() == 0) { // 有结果
            OrderDetails orderDetails = convertRecordDetailJsons.getData();
            // 转到对应的活动
            Intent intent = new Intent(context, activityClass);
            // The key details is the same one OrderUpdateResponseListener uses, so both paths hand
            // the detail activities their data the same way.
            intent.putExtra("details", orderDetails);
            context.startActivity(intent);
        } else {
            ToastUtil.getInstance().showToast(context, R.string.task_list_net_error);
        }
    }
}
