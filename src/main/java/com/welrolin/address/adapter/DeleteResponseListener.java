/*
 * Handles the server reply to a delete. It closes the dialog, then on "ok" removes the row either
 * locally or by reloading the whole list, and shows a success or failure toast. A null reply gets
 * the network error toast.
 */
package com.welrolin.address.adapter;

import android.support.v7.widget.RecyclerView;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.address.ReceiptAddressActivity;
import com.welrolin.address.model.AddressJson;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.common.view.LoadingDialog;

final class DeleteResponseListener implements Response.Listener {
    final AddressAdapter adapter;
    final LoadingDialog dialog;
    final int position;

    DeleteResponseListener(AddressAdapter adapter, LoadingDialog dialog, int position) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.position = position;
    }

    public final void onResponse(Object response) {
        AddressJson json = (AddressJson) response;
        if (dialog.isShowing()) {
            dialog.cancel();
        }

        if (json == null) {
            ToastUtil.getInstance().showToast(adapter.activity, R.string.task_list_net_error);
        } else {
            // Any value other than "ok" counts as a failed delete and leaves the list as it was.
            if (json.getIsOk().equals("ok")) {
                // With exactly one item the only valid position is 0, so removing it locally
                // empties the list; with more items, ReceiptAddressActivity.loadAddressList is
                // asked to rebuild the list instead.
                if (adapter.addresses.size() == 1){
                    adapter.addresses.remove(position);
                    // This local variable shadows the field; notifying the attached adapter
                    // rebinds every row, so the listeners pick up fresh positions.
                    RecyclerView.Adapter adapter = this.adapter.recyclerView.getAdapter();
                    adapter.notifyDataSetChanged();
                } else {
                    ReceiptAddressActivity.loadAddressList(adapter.activity, true);
                }
                ToastUtil.getInstance().showToast(adapter.activity, R.string.delete_address_succeed);
            } else {
                ToastUtil.getInstance().showToast(adapter.activity, R.string.delete_address_fail);
            }
        }
    }
}
