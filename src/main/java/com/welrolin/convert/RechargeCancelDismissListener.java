package com.welrolin.convert;

import android.content.DialogInterface;

/**
 * Handles the negative button of the recharge-order cancel prompt by only closing the dialog, so
 * the order is not touched.
 */
final class RechargeCancelDismissListener implements DialogInterface.OnClickListener {
  final ConvertRechargeOrderActivity activity;

  RechargeCancelDismissListener(ConvertRechargeOrderActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    dialogInterface.dismiss();
  }
}
