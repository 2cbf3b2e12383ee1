/*
 * If ReceiptAddressActivity.isOrder is set, a row tap returns that address to the caller. It fills
 * the shared static extras bundle with address, tel, name and postcode, attaches it to the
 * activity's own launching intent, sets RESULT_OK and finishes the activity. Without isOrder a tap
 * does nothing.
 */
package com.welrolin.address.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welrolin.address.ReceiptAddressActivity;

final class SelectAddressClickListener implements View.OnClickListener {
    final AddressAdapter adapter;
    final int position;

    SelectAddressClickListener(AddressAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(View view) {
        if (ReceiptAddressActivity.isOrder) {
            // Reusing the launching intent means the result also carries every extra the activity
            // was started with.
            Intent intent = adapter.activity.getIntent();
            // Built the same way as the row's display text: province, city and address joined with
            // no separator.
            AddressAdapter.extras.putString("address", adapter.addresses.get(position).getProvince() + adapter.addresses.get(position).getCity() + adapter.addresses.get(position).getAddress());
            AddressAdapter.extras.putString("tel", adapter.addresses.get(position).getTel());
            AddressAdapter.extras.putString("name", adapter.addresses.get(position).getName());
            AddressAdapter.extras.putString("postcode", adapter.addresses.get(position).getPostcode());
            intent.putExtras(AddressAdapter.extras);
            adapter.activity.setResult(Activity.RESULT_OK, intent);
            adapter.activity.finish();
        }
    }
}
