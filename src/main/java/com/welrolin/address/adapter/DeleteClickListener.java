/*
 * Handles a tap on a row's remove control by showing a non-cancelable loading dialog and posting a
 * delete request for that row's address id, with no confirmation step. DeleteResponseListener and
 * DeleteErrorListener handle the reply and close the dialog.
 */
package com.welrolin.address.adapter;

import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.welrolin.address.model.AddressJson;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.view.LoadingDialog;

final class DeleteClickListener implements View.OnClickListener {
    final AddressAdapter adapter;
    final int position;

    DeleteClickListener(AddressAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(View view) {
        LoadingDialog dialog = new LoadingDialog(adapter.activity);
        // Since it cannot be cancelled, the dialog stays up until one of the two callbacks cancels
        // it.
        dialog.setCancelable(false);
        dialog.setMillisInFuture(5000);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        Response.Listener deleteResponseListener = new DeleteResponseListener(adapter, dialog, position);
        Response.ErrorListener deleteErrorListener = new DeleteErrorListener(adapter, dialog);
        // The address id is read at click time through the position captured at bind time.
        String url = "https://api.shop.example/api/app/addressDelete?access_token=" + UserUtil.getToken(adapter.activity) + "&addressId=" + adapter.addresses.get(position).getAddressId();
        com.lanterel.androidvolleyutils.GsonRequest request = new com.lanterel.androidvolleyutils.GsonRequest(Request.Method.POST, url, AddressJson.class, null, deleteResponseListener, deleteErrorListener);
        com.lanterel.androidvolleyutils.VolleyManager.getInstance().getRequestQueue().add(request);
    }
}
