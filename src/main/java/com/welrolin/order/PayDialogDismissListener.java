/*
 * Dialog button handler for the pay screen that only dismisses the dialog; the stored activity is
 * never read.
 */
package com.welrolin.order;

import android.content.DialogInterface;

final class PayDialogDismissListener implements DialogInterface.OnClickListener {

    final GoodsOrderPayActivity activity;

    PayDialogDismissListener(final GoodsOrderPayActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }

}
