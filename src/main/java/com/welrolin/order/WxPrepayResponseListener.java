/*
 * Routes the WeChat prepay response to the pay activity's handler. A null body becomes message 1
 * with network-error text, and an isOk of "ok" sends the prepay data as message 9 to build the
 * signed pay request. Any other isOk sends the server message as message 16.
 */
package com.welrolin.order;

import android.os.Message;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.order.model.WxPrepayResult;

final class WxPrepayResponseListener implements Response.Listener {

    final GoodsOrderPayActivity activity;
    WxPrepayResponseListener(final GoodsOrderPayActivity activity) {
        this.activity = activity;
    }

    public final void onResponse(Object response) {
        WxPrepayResult json = (WxPrepayResult) response;
        if (json == null) {
            Message msg = activity.handler.obtainMessage();
            msg.obj = activity.getResources().getString(R.string.task_list_net_error);
            msg.what = 1;
            activity.handler.sendMessage(msg);
        } else if (json.getIsOk().equals("ok")) {
            Message msg = activity.handler.obtainMessage();
            // Handler case 9 casts this to WxPrepay and reads its prepay id and signing key.
            msg.obj = json.getData();
            msg.what = 9;
            activity.handler.sendMessage(msg);
        } else {
            Message msg = activity.handler.obtainMessage();
            // Handler case 16 toasts this server text only when it is not null.
            msg.obj = json.getMessage();
            msg.what = 16;
            activity.handler.sendMessage(msg);
        }
    }

}
