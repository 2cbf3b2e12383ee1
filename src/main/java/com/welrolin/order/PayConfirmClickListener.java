/*
 * Dialog confirm handler on the pay screen that dismisses the dialog, then opens the order record
 * for the static orderId and propertyId that the pay handler also uses.
 */
package com.welrolin.order;

import android.content.DialogInterface;

import com.welrolin.convert.adapter.OrderRecordAdapter;

final class PayConfirmClickListener implements DialogInterface.OnClickListener {

    final GoodsOrderPayActivity activity;

    PayConfirmClickListener(final GoodsOrderPayActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        OrderRecordAdapter.openOrderActivity(GoodsOrderPayActivity.orderId, GoodsOrderPayActivity.propertyId, activity);
    }

}
