/*
 * Runs when the user confirms cancelling an order. It closes the confirmation dialog, shows a
 * loading dialog, and queues a POST cancel request on the shared Volley queue. The loading dialog
 * goes to both result listeners, and the success listener also gets the adapter and order id, so
 * closing the dialog and updating the list happen there once the request finishes.
 */
package com.welrolin.convert.adapter;

import android.content.Context;
import android.content.DialogInterface;

import com.android.volley.Request;
import com.android.volley.Response;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.view.LoadingDialog;
import com.welrolin.convert.vo.ConvertRecordDetailJson;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.util.HashMap;

final class CancelOrderConfirmListener implements DialogInterface.OnClickListener {
    final CancelOrderClickListener parent;

    CancelOrderConfirmListener(CancelOrderClickListener parent) {
            this.parent = parent;
        }

    /**
     * 确认取消订单的动作
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The confirmation dialog is closed first so only the loading dialog is on screen while
        // the request runs.
        dialog.dismiss();
        OrderRecordAdapter owner = parent.orderAdapter;
        String orderId = parent.order.getOrderId();
        Context context = parent.orderAdapter.context;
        // 请求网络
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(false);
        loadingDialog.setMillisInFuture(5000L);
        loadingDialog.setTitle("正在取消订单");
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        final Response.Listener<ConvertRecordDetailJson> listener = new OrderCancelListener(owner, loadingDialog, orderId);
        final Response.ErrorListener errorListener = new NetErrorListener(owner, loadingDialog);

        // The order id travels both in the query string and in the parameter map below, together
        // with the user's access token.
        String url = "https://api.shop.example/api/app/cancelOrder?orderId=" + orderId;
        HashMap<String, String > map = new HashMap<>();
        map.put("access_token", UserUtil.getToken(context));
        String token = UserUtil.getToken(context);
        map.put("orderId", orderId);
        GsonRequest<ConvertRecordDetailJson> request = new GsonRequest<ConvertRecordDetailJson>(Request.Method.POST, url,
                ConvertRecordDetailJson.class, map, listener, errorListener);
        VolleyManager.getInstance().getRequestQueue().add(request);
    }
}
