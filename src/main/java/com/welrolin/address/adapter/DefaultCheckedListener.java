/*
 * Reacts to a row's default checkbox being checked on an address whose status is 0. It shows a
 * non-cancelable loading dialog and posts a set-default request for that address.
 * SetDefaultResponseListener and SetDefaultErrorListener close the dialog and apply or report the
 * result.
 */
package com.welrolin.address.adapter;

import android.widget.CompoundButton;

import com.android.volley.Request;
import com.android.volley.Response;
import com.welrolin.address.ReceiptAddressActivity;
import com.welrolin.address.model.AddressJson;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.view.LoadingDialog;

final class DefaultCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AddressAdapter adapter;
    final int position;

    DefaultCheckedListener(AddressAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Unchecking, or checking an address already marked default, sends nothing and leaves the
        // list unchanged.
        if (isChecked && adapter.addresses.get(position).getDefaultStatus() == 0) {
            boolean isOrder = ReceiptAddressActivity.isOrder;
            LoadingDialog dialog = new LoadingDialog(adapter.activity);
            dialog.setCancelable(false);
            dialog.setMillisInFuture(5000);
            if (!dialog.isShowing()) {
                dialog.show();
            }
            // The dialog and position are handed on so the reply can close this dialog and mark
            // this row as the default.
            Response.Listener deleteResponseListener = new SetDefaultResponseListener(adapter, dialog, position);
            Response.ErrorListener deleteErrorListener = new SetDefaultErrorListener(adapter, dialog);
            // The access token and the address id are sent as query parameters of the POST.
            String url = "https://api.shop.example/api/app/addressSetDefault?access_token=" + UserUtil.getToken(adapter.activity) + "&addressId=" + adapter.addresses.get(position).getAddressId();
            com.lanterel.androidvolleyutils.GsonRequest request = new com.lanterel.androidvolleyutils.GsonRequest(Request.Method.POST, url, AddressJson.class, null, deleteResponseListener, deleteErrorListener);
            // The reply comes back later through the listeners, which still use the position
            // captured when the row was bound.
            com.lanterel.androidvolleyutils.VolleyManager.getInstance().getRequestQueue().add(request);

        }
    }
}
