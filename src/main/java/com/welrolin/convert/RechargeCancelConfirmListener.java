/*
 * When the user confirms cancelling a recharge order, this listener closes the prompt and hands
 * the current order id to the activity's cancelOrder method, which runs the request.
 */
package com.welrolin.convert;

import android.content.DialogInterface;

final class RechargeCancelConfirmListener implements DialogInterface.OnClickListener {
  final ConvertRechargeOrderActivity activity;

  RechargeCancelConfirmListener(ConvertRechargeOrderActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    dialogInterface.dismiss();
    this.activity.cancelOrder(this.activity.orderDetails.getOrderId().toString(), this.activity);
  }
}
