/*
 * Routes the order-pay response to the pay activity's handler after closing the loading dialog. A
 * null body becomes message 1 with network-error text, and an isOk of "ok" becomes message 17,
 * which reports success and closes the screen. Any other isOk becomes message 18, which shows a
 * fixed failure toast.
 */
package com.welrolin.order;

import android.os.Message;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.view.LoadingDialog;
import com.welrolin.order.model.OrderPayResult;

final class OrderPayResponseListener implements Response.Listener {

    final GoodsOrderPayActivity activity;
    final LoadingDialog dialog;
    OrderPayResponseListener(final GoodsOrderPayActivity activity, final LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onResponse(Object response) {
        OrderPayResult json = (OrderPayResult) response;
        // The dialog is closed before the branch, so it goes away on every outcome.
        if (dialog.isShowing()) dialog.cancel();
        if (json == null) {
            Message msg = activity.handler.obtainMessage();
            msg.obj = activity.getResources().getString(R.string.task_list_net_error);
            msg.what = 1;
            activity.handler.sendMessage(msg);
        } else if (json.getIsOk().equals("ok")) {
            Message msg = activity.handler.obtainMessage();
            // Handler case 17 does not read this data; it checks only the activity's payType.
            msg.obj = json.getData();
            msg.what = 17;
            activity.handler.sendMessage(msg);
        } else {
            Message msg = activity.handler.obtainMessage();
            msg.obj = json.getMessage();
            msg.what = 18;
            activity.handler.sendMessage(msg);
        }
    }

}
