/*
 * On a failed goods-detail request, closes the loading dialog if it is showing and shows the
 * network-error toast directly, without going through a handler.
 */
package com.welrolin.order;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.common.view.LoadingDialog;

final class GoodsDetailErrorListener implements Response.ErrorListener {

    final GoodsDetailActivity activity;
    final LoadingDialog dialog;

    GoodsDetailErrorListener(final GoodsDetailActivity activity, final LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onErrorResponse(VolleyError error) {
        // dismiss is used here, whereas the other listeners call cancel, which also notifies any
        // cancel listener set on the dialog.
        if (dialog.isShowing()) dialog.dismiss();
        ToastUtil.getInstance().showToast(activity, R.string.task_list_net_error);
    }

}
