/*
 * Routes the order-detail response to the pay activity's handler. A null body becomes message 1
 * with network-error text, and an isOk of "ok" sends the data as message 6, where the handler
 * stores it as orderDetails, renders it and reapplies the pay type. Any other isOk sends the
 * server message as message 5, which is toasted.
 */
package com.welrolin.order;

import android.os.Message;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.convert.vo.ConvertRecordDetailJson;

final class ConvertRecordDetailResponseListener implements Response.Listener {

    final GoodsOrderPayActivity activity;

    ConvertRecordDetailResponseListener(final GoodsOrderPayActivity activity) {
        this.activity = activity;
    }

    public final void onResponse(Object response) {
        ConvertRecordDetailJson json = (ConvertRecordDetailJson) response;
        if (json == null) {
            Message msg = activity.handler.obtainMessage();
            msg.obj = activity.getResources().getString(R.string.task_list_net_error);
            msg.what = 1;
            activity.handler.sendMessage(msg);
        } else if (json.getIsOk().equals("ok")) {
            Message msg = activity.handler.obtainMessage();
            msg.obj = json.getData();
            msg.what = 6;
            activity.handler.sendMessage(msg);
        } else {
            Message msg = activity.handler.obtainMessage();
            msg.obj = json.getMessage();
            msg.what = 5;
            activity.handler.sendMessage(msg);
        }
    }

}
