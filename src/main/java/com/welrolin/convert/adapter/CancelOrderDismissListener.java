/*
 * Negative-button handler of the cancel-order dialog: it only closes the dialog and leaves the
 * order untouched.
 */
package com.welrolin.convert.adapter;

import android.content.DialogInterface;

final class CancelOrderDismissListener implements DialogInterface.OnClickListener {
    final CancelOrderClickListener parent;

    CancelOrderDismissListener(CancelOrderClickListener parent){
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
