/*
 * Handles the negative button of the virtual-order cancel prompt by only closing the dialog, so
 * the order and the screen stay as they are.
 */
package com.welrolin.convert;

import android.content.DialogInterface;

final class VirtualCancelDismissListener implements DialogInterface.OnClickListener {
  final ConvertVirtualOrderActivity activity;

  VirtualCancelDismissListener(ConvertVirtualOrderActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    dialogInterface.dismiss();
  }
}
