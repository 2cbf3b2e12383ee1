/*
 * Handles a failed user-info request on the order screen. It closes the loading dialog if it is
 * still showing, then sends message 2 with the network-error text for the order handler to toast.
 */
package com.welrolin.order;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.view.LoadingDialog;

final class ConvertUserInfoErrorListener implements Response.ErrorListener {

    final GoodsOrderActivity activity;

    ConvertUserInfoErrorListener(final GoodsOrderActivity activity, final LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    final LoadingDialog dialog;

    public final void onErrorResponse(VolleyError error) {
        // The isShowing check keeps cancel from running on a dialog that has already been closed.
        if (dialog.isShowing()) dialog.cancel();
        Message msg = activity.handler.obtainMessage();
        msg.obj = activity.getResources().getString(R.string.task_list_net_error);
        msg.what = 2;
        activity.handler.sendMessage(msg);

    }

}
