/*
 * Dialog button handler on the order screen that opens the Alipay phone-binding screen and then
 * dismisses the dialog that was clicked.
 */
package com.welrolin.order;

import android.content.DialogInterface;
import android.content.Intent;

import com.welrolin.my.withdraw.BindAlipayTelActivity;

final class BindAlipayClickListener implements DialogInterface.OnClickListener {


    final GoodsOrderActivity activity;

    BindAlipayClickListener(final GoodsOrderActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, BindAlipayTelActivity.class);
        activity.startActivity(intent);
        dialog.dismiss();
    }

}
