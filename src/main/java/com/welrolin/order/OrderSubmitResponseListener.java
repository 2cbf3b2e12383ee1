/*
 * Routes the order-submit response to the order activity's handler after closing the loading
 * dialog. A null body becomes message 1 with network-error text. An isOk of "ok" broadcasts a
 * mall-data refresh and sends the order as message 4, which leads to payment. Any other isOk sends
 * the server message as message 3, which is toasted.
 */
package com.welrolin.order;

import android.content.Intent;
import android.os.Message;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.view.LoadingDialog;
import com.welrolin.order.model.OrderJson;

final class OrderSubmitResponseListener implements Response.Listener {

    final LoadingDialog dialog;
    final GoodsOrderActivity activity;

    OrderSubmitResponseListener(final GoodsOrderActivity activity, final LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onResponse(Object response) {
        OrderJson json = (OrderJson) response;
        if (dialog.isShowing()) dialog.cancel();
        if (json == null) {
            Message msg = activity.handler.obtainMessage();
            msg.obj = activity.getResources().getString(R.string.task_list_net_error);
            msg.what = 1;
            activity.handler.sendMessage(msg);
        } else if (json.getIsOk().equals("ok")) {
            Message msg = activity.handler.obtainMessage();
            msg.obj = json.getData();
            // Handler case 4 casts this to Order and uses its id to open either the order record
            // or the pay screen.
            msg.what = 4;
            Intent intent = new Intent();
            intent.setAction("broadcast_refresh_mall_data");
            // Only a successful submit sends the refresh broadcast, and it goes out before the
            // handler message is queued.
            activity.sendBroadcast(intent);
            activity.handler.sendMessage(msg);
        } else {
            Message msg = activity.handler.obtainMessage();
            msg.obj = json.getMessage();
            msg.what = 3;
            activity.handler.sendMessage(msg);
        }
    }

}
