/*
 * Opens AddressEditActivity for one row, passing action "update_receipt_address" and the row's
 * Address, with request code 6 so the host activity receives the result.
 */
package com.welrolin.address.adapter;

import android.content.Intent;
import android.view.View;

import com.welrolin.address.AddressEditActivity;


final class EditClickListener implements View.OnClickListener {
    final AddressAdapter adapter;
    final int position;

    EditClickListener(AddressAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(adapter.activity, AddressEditActivity.class);
        intent.putExtra("action", "update_receipt_address");
        // This extra compiles only because Address is Serializable or Parcelable.
        intent.putExtra("Address", adapter.addresses.get(position));
        this.adapter.activity.startActivityForResult(intent, 6);
    }
}
