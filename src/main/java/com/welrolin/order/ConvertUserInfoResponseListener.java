/*
 * Routes the user-info response to the order activity's handler after closing the loading dialog.
 * A null body becomes message 1 with network-error text, and an isOk of "ok" sends the data as
 * message 6. Any other isOk sends the server message as message 5, which the handler toasts.
 */
package com.welrolin.order;

import android.os.Message;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.view.LoadingDialog;
import com.welrolin.order.model.ConvertUserInfoJson;

final class ConvertUserInfoResponseListener implements Response.Listener {

    final GoodsOrderActivity activity;

    ConvertUserInfoResponseListener(final GoodsOrderActivity activity, final LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    final LoadingDialog dialog;

    public final void onResponse(Object response) {
        ConvertUserInfoJson json = (ConvertUserInfoJson) response;
        // The dialog is closed before the branch, so it goes away on every outcome, including a
        // null body.
        if (dialog.isShowing()) dialog.cancel();
        if (json == null) {
            Message msg = activity.handler.obtainMessage();
            msg.obj = activity.getResources().getString(R.string.task_list_net_error);
            msg.what = 1;
            activity.handler.sendMessage(msg);
        } else if (json.getIsOk().equals("ok")) {
            Message msg = activity.handler.obtainMessage();
            // Handler case 6 casts this to ConvertUserInfo, stores it on the activity and passes
            // it to showOrderInfo together with the goods property id.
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
