/*
 * Handles the server reply to a recharge-order cancel request. It first closes the loading dialog,
 * then treats response code 0 as success. On success it shows a confirmation toast, opens the
 * record list with isUpdateData set to true, and finishes the order screen. Any other code shows
 * an error toast and keeps the order screen open.
 */
package com.welrolin.convert;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.common.view.LoadingDialog;
import com.welrolin.convert.vo.ConvertRecordDetailJson;

final class RechargeCancelSuccessListener implements Response.Listener<ConvertRecordDetailJson> {
  final ConvertRechargeOrderActivity activity;

  final Context context;

  final LoadingDialog dialog;

  RechargeCancelSuccessListener(ConvertRechargeOrderActivity activity, LoadingDialog dialog, Context context) {
    this.activity = activity;
    this.dialog = dialog;
    this.context = context;
  }

  @Override
  public final void onResponse(ConvertRecordDetailJson response) {
    Intent intent;
    if (this.dialog.isShowing())
      this.dialog.cancel();
    if (response.getCode().intValue() == 0) {
      ToastUtil.getInstance().showToast(this.context, R.string.order_cancel_ok);
      intent = new Intent(this.activity, ConvertRecordActivity.class);
      // Tells ConvertRecordActivity that its list should reflect the cancelled order.
      intent.putExtra("isUpdateData", true);
      this.activity.startActivity(intent);
      // Finishing removes the order screen, so Back does not return to the cancelled order.
      this.activity.finish();
    } else {
      ToastUtil.getInstance().showToast(this.context, R.string.order_cancel_error);
    }
  }
}
