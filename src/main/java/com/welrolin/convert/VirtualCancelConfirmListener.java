/*
 * When the user confirms cancelling a virtual order, this listener closes the prompt, shows a
 * loading dialog the user cannot dismiss, and posts a cancel request through the shared Volley
 * queue. The same dialog instance goes to both the success and the error listener, so whichever
 * callback Volley invokes is the one that closes it. The request carries the order id and the
 * user's access token.
 */
package com.welrolin.convert;

import android.content.Context;
import android.content.DialogInterface;

import com.android.volley.Request;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.view.LoadingDialog;
import com.welrolin.convert.vo.ConvertRecordDetailJson;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.util.HashMap;
import java.util.Map;

final class VirtualCancelConfirmListener implements DialogInterface.OnClickListener {
  final ConvertVirtualOrderActivity activity;

  VirtualCancelConfirmListener(ConvertVirtualOrderActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    dialogInterface.dismiss();
    ConvertVirtualOrderActivity convertVirtualOrderActivity = this.activity;
    // The id is read from the activity's loaded order details, so those must be set before the
    // confirm button can fire. It is sent both in the query string and in the form body.
    String orderId = this.activity.orderDetails.getOrderId().toString();
    final Context context = this.activity;
    final LoadingDialog loadingDialog = new LoadingDialog(context);
    loadingDialog.setCancelable(false);
    // Gives the dialog a 5000 ms countdown; what happens when it runs out is decided inside
    // LoadingDialog.
    loadingDialog.setMillisInFuture(5000L);
    loadingDialog.setTitle("正在取消订单");
    if (!loadingDialog.isShowing())
      loadingDialog.show(); 
    VirtualCancelSuccessListener virtualCancelSuccessListener = new VirtualCancelSuccessListener(convertVirtualOrderActivity,loadingDialog,context);
    // Both listeners get the activity as the context, so toasts and the follow-up navigation use
    // the order screen itself.
    VirtualCancelErrorListener virtualCancelErrorListener = new VirtualCancelErrorListener(convertVirtualOrderActivity,loadingDialog,context);
    String url = "https://api.shop.example/api/app/cancelOrder?orderId=" + orderId;
    Map<String, String> map = new HashMap<>();
    map.put("access_token",UserUtil.getToken(context));
    UserUtil.getToken(context);
    map.put("orderId", orderId);
    GsonRequest<ConvertRecordDetailJson> gsonRequest = new GsonRequest<ConvertRecordDetailJson>(
            Request.Method.POST, url, ConvertRecordDetailJson.class,
            map,
            virtualCancelSuccessListener, virtualCancelErrorListener);
    // Enqueuing returns at once; the outcome arrives later on one of the two listeners built
    // above.
    VolleyManager.getInstance().getRequestQueue().add(gsonRequest);
  }
}
