/*
 * Handles the server's answer to an order cancellation for the order-record list, closing the
 * loading dialog first and then updating the list or reporting failure.
 */
package com.welrolin.convert.adapter;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.common.view.LoadingDialog;
import com.welrolin.convert.model.Order;
import com.welrolin.convert.vo.ConvertRecordDetailJson;

final class OrderCancelListener implements Response.Listener {

    final LoadingDialog dialog;
    final String orderId;
    final OrderRecordAdapter adapter;

    OrderCancelListener(OrderRecordAdapter adapter, LoadingDialog dialog, String orderId) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.orderId = orderId;
    }

    @Override
    public final void onResponse(Object response) {
        // The response is cast without a check, so the request must be set up to deliver a
        // ConvertRecordDetailJson.
        ConvertRecordDetailJson orderDetail = (ConvertRecordDetailJson) response;
        if (dialog.isShowing()) {
            dialog.cancel();
        }
        // Code 0 means success. Only the first order with a matching id is removed, and the break
        // ends the loop right after the removal so it never steps on through the changed list. If
        // no order matches, the list stays the same but is still refreshed and the success toast
        // still shows.
        if (orderDetail.getCode() == 0) {
            for (Order order : adapter.orders) {
                if (order.getOrderId().equals(orderId)) {
                    adapter.orders.remove(order);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
            ToastUtil.getInstance().showToast(adapter.context, R.string.order_cancel_ok);
        } else {
            ToastUtil.getInstance().showToast(adapter.context, R.string.order_cancel_error);
        }
    }
}
