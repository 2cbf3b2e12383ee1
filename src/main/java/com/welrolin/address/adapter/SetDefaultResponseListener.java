/*
 * Handles the server reply to a set-default request. It closes the dialog. On "ok" it clears the
 * default flag on every address, marks the bound position as the default and rebinds all rows, so
 * at most one address is default in the local list. Any other reply shows save_address_fail, and a
 * null reply shows the network error toast.
 */
package com.welrolin.address.adapter;

import android.support.v7.widget.RecyclerView;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.address.model.AddressJson;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.common.view.LoadingDialog;

final class SetDefaultResponseListener implements Response.Listener {
    final AddressAdapter adapter;
    final LoadingDialog dialog;
    final int position;

    SetDefaultResponseListener(AddressAdapter adapter, LoadingDialog dialog, int position) {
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
            if (json.getIsOk().equals("ok")) {
                // Clearing every status-1 item before marking the chosen one keeps a single
                // default: statuses [1,0,0] with position 2 become [0,0,1].
                for (int i = 0 ; i < adapter.addresses.size(); i ++) {
                    if (adapter.addresses.get(i).getDefaultStatus() == 1) {
                        adapter.addresses.get(i).setDefaultStatus(0);
                    }
                }
                adapter.addresses.get(position).setDefaultStatus(1);
                RecyclerView.Adapter adapter = this.adapter.recyclerView.getAdapter();
                // The rebind calls setChecked(true) on the new default, but its status is now 1,
                // so DefaultCheckedListener sends no second request.
                adapter.notifyDataSetChanged();
                ToastUtil.getInstance().showToast(this.adapter.activity, R.string.set_default_address_succeed);
            } else {
                ToastUtil.getInstance().showToast(adapter.activity, R.string.save_address_fail);
            }
        }
    }
}
