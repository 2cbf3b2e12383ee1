/*
 * Handles a tap on an unpaid order's cancel control by showing a confirmation dialog marked
 * non-cancelable; the positive button hands off to CancelOrderConfirmListener and the negative
 * button only closes the dialog.
 */
package com.welrolin.convert.adapter;

import android.view.View;

import com.welrolin.common.view.CommonDialog;
import com.welrolin.convert.model.Order;

final class CancelOrderClickListener implements View.OnClickListener {
    final OrderRecordAdapter orderAdapter;
    final Order order;

    CancelOrderClickListener(OrderRecordAdapter orderAdapter, Order order) {
        this.orderAdapter = orderAdapter;
        this.order = order;
    }

    @Override
    public final void onClick(View v) {
        CommonDialog.Builder builder = new CommonDialog.Builder(orderAdapter.context);
        builder.setMessage("您好，确认要取消订单吗?");
        builder.setTitle("提示");
        // Both button listeners receive this object so they can reach the adapter's context and
        // the tapped order.
        builder.setPositiveButton("确定", new CancelOrderConfirmListener(this));
        builder.setNegativeButton("取消", new CancelOrderDismissListener(this));
        builder.setCancelable(false);
        builder.create().show();
    }
}
