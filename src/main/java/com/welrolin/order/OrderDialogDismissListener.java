/*
 * Dialog button handler for the order screen that only dismisses the dialog; the stored activity
 * is never read.
 */
package com.welrolin.order;

import android.content.DialogInterface;

final class OrderDialogDismissListener implements DialogInterface.OnClickListener {

    final GoodsOrderActivity activity;

    OrderDialogDismissListener(final GoodsOrderActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }

}
