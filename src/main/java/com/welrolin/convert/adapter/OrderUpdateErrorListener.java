/*
 * Error callback for detail requests made when an order row is tapped: any Volley error shows the
 * network error toast and leaves the order's update status unchanged.
 */
package com.welrolin.convert.adapter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.utils.ToastUtil;

final class OrderUpdateErrorListener implements Response.ErrorListener {
    final Context context;

    OrderUpdateErrorListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showToast(context, R.string.task_list_net_error);
    }
}
