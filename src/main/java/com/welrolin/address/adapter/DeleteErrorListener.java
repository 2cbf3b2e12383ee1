/*
 * Handles a failed delete request: closes the loading dialog if it is still showing and shows the
 * network error toast, leaving the address list unchanged.
 */
package com.welrolin.address.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.common.view.LoadingDialog;

final class DeleteErrorListener implements Response.ErrorListener {
    final AddressAdapter adapter;
    final LoadingDialog dialog;

    DeleteErrorListener(AddressAdapter adapter, LoadingDialog loadingDialog) {
        this.adapter = adapter;
        dialog = loadingDialog;
    }

    public final void onErrorResponse(VolleyError error) {
        if (dialog.isShowing()) {
            dialog.cancel();
        }
        ToastUtil.getInstance().showToast(adapter.activity, R.string.task_list_net_error);
    }
}
