/*
 * Success callback for detail requests made when an order row is tapped. With response code 0 it
 * opens the chosen detail activity with the OrderDetails, clears the order's update status and
 * posts message 16 carrying the order and its row position, so the handler's owner can refresh
 * that row. Any other code only shows the network error toast.
 */
package com.welrolin.convert.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.convert.model.Order;
import com.welrolin.convert.model.OrderDetails;
import com.welrolin.convert.vo.ConvertRecordDetailJson;

final class OrderUpdateResponseListener implements Response.Listener<ConvertRecordDetailJson> {
    final Context context;
    final Class activityClass;
    final Order order;
    final Handler handler;
    final int position;

    /**
     * @param context 设置好的上下文环境
     */
    OrderUpdateResponseListener(Context context, Class activityClass, Order order, Handler handler, int position) {
        this.context = context;
        this.activityClass = activityClass;
        this.order = order;
        this.handler = handler;
        this.position = position;
    }

    public final void onResponse(ConvertRecordDetailJson response) {
        ConvertRecordDetailJson convertRecordDetailJsons = response;
        if (convertRecordDetailJsons.getCode() == 0) { // 有结果
            OrderDetails orderDetails = convertRecordDetailJsons.getData();

            // 转到对应的活动
            Intent intent = new Intent(context, activityClass);
            intent.putExtra("details", orderDetails);
            context.startActivity(intent);

            // 消除小红点
            order.setUpdateStatus(0);
            // 给RecyclerView发送取消订单View上的小红点的请求
            Message message = handler.obtainMessage();
            message.obj = order;
            // The row index was captured at tap time and can be stale if the list changed while
            // the request ran.
            message.arg1 = position;
            message.what = 16;
            handler.sendMessage(message);
        } else {
            ToastUtil.getInstance().showToast(context, R.string.task_list_net_error);
        }
    }
}
