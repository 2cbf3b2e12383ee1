/*
 * Turns any Volley failure of the order-detail request into message 2 carrying the localized
 * network-error text, which the pay handler shows as a toast; the VolleyError is dropped.
 */
package com.welrolin.order;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;

final class ConvertRecordDetailErrorListener implements Response.ErrorListener {

    final GoodsOrderPayActivity activity;

    ConvertRecordDetailErrorListener(final GoodsOrderPayActivity activity) {
        this.activity = activity;
    }

    public final void onErrorResponse(VolleyError error) {
        Message msg = activity.handler.obtainMessage();
        msg.obj = activity.getResources().getString(R.string.task_list_net_error);
        msg.what = 2;
        activity.handler.sendMessage(msg);
    }
}
