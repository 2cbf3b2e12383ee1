/*
 * Handles a failed physical-order cancel request. It closes the shared loading dialog if it is
 * still showing, then shows the generic network-error toast. The order screen stays open and
 * nothing about the order changes.
 */
package com.welrolin.convert;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.common.view.LoadingDialog;

final class PhysicsCancelErrorListener implements Response.ErrorListener {
  final ConvertPhysicsOrderActivity activity;

  final Context context;

  final LoadingDialog dialog;

  PhysicsCancelErrorListener(ConvertPhysicsOrderActivity activity, LoadingDialog dialog, Context context) {
    this.activity = activity;
    this.dialog = dialog;
    this.context = context;
  }

  @Override
  public final void onErrorResponse(VolleyError error) {
    // The isShowing check avoids cancelling a dialog that its own countdown or another path has
    // already closed.
    if (this.dialog.isShowing())
      this.dialog.cancel();
    ToastUtil.getInstance().showToast(this.context, R.string.task_list_net_error);
  }
}
