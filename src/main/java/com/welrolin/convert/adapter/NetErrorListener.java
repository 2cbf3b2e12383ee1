/*
 * Handles a failed request made from the order-record list: it closes the loading dialog if it is
 * still showing and shows the network-error toast using the adapter's context.
 */
package com.welrolin.convert.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.common.view.LoadingDialog;

final class NetErrorListener implements Response.ErrorListener {

    final LoadingDialog dialog;
    final OrderRecordAdapter adapter;

    NetErrorListener(OrderRecordAdapter adapter, LoadingDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (dialog.isShowing()) {
            dialog.cancel();
        }
        ToastUtil.getInstance().showToast(adapter.context, R.string.task_list_net_error);
    }
}
