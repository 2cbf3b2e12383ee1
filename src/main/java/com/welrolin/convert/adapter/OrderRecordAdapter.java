/*
 * Renders the user's order records in a RecyclerView and turns a row tap into a detail-screen
 * request. onBindViewHolder derives the status text and color, and for unpaid orders shows a
 * cancel control wired to CancelOrderClickListener. The adapter itself is the click listener of
 * every row: onClick finds the tapped order through the RecyclerView, maps its goods type to one
 * of four flows, each tied to one detail activity, and queues a detail request whose success
 * listener opens the activity and tells the handler to refresh the row. openOrderActivity offers
 * the same mapping for callers that have only an order id and type.
 */
package com.welrolin.convert.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.Constant;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.convert.ConverWithdrawActivity;
import com.welrolin.convert.ConvertPhysicsOrderActivity;
import com.welrolin.convert.ConvertRechargeOrderActivity;
import com.welrolin.convert.ConvertVirtualOrderActivity;
import com.welrolin.convert.model.Order;
import com.welrolin.convert.vo.ConvertRecordDetailJson;
import com.squareup.picasso.Picasso;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.util.ArrayList;

public final class OrderRecordAdapter extends RecyclerView.Adapter<OrderRecordAdapter.OrderRecordViewHolder> implements
        View.OnClickListener {
    /**
     * Shared with the caller and read by index in both binding and clicks, so positions stay valid
     * only while list changes and adapter notifications go together.
     */
    ArrayList<Order> orders;
    /**
     * Package-private so the cancel-order listeners can build dialogs and read the token with it.
     */
    Context context;
    /**
     * Needed by onClick to turn the tapped row view into an adapter position.
     */
    private RecyclerView recyclerView;
    /**
     * Receives message 17 for orders from an old app version and, through
     * OrderUpdateResponseListener, message 16 after a detail screen opens.
     */
    private Handler handler;

    @Override
    public final void onBindViewHolder(OrderRecordViewHolder holder, int position) {
        OrderRecordViewHolder mh = holder;
        Order order = orders.get(position);

        Picasso.with(context).load(order.getGoodsImageUrl()).placeholder(R.drawable.icon).error(R.drawable.icon).into(mh.imageView, null);
        mh.recordIdView.setText(order.getOrderId());
        String orderStatus;

        // The server-supplied status string is both the displayed text and the key of the color
        // switch below, so it must match a listed label exactly to be colored.
        orderStatus = order.getOrderStatus();

        // Three cases: GOODS_TYPE_ALIPAY orders never get the cancel control and show their server
        // status; other orders with pay status 0 show the unpaid label and the cancel control; all
        // remaining orders show the server status as the first case does.
        if (order.getGoodsPorpeityId().equals(Constant.GOODS_TYPE_ALIPAY)) {
            mh.cancelPayView.setVisibility(View.GONE);
            mh.statusView.setText(orderStatus);
            // Pending states are gray, received or successful states green, and failed or unsigned
            // states red; a status not listed keeps whatever color the recycled view last had.
            switch (orderStatus) {
                case "待发货":
                    // 待发货
                    mh.statusView.setTextColor(context.getResources().getColor(R.color.gray_2));
                    break;
                case "物流中":
                    // 物流中
                    mh.statusView.setTextColor(context.getResources().getColor(R.color.gray_2));
                    break;
                case "发放中":
                    // 发放中
                    mh.statusView.setTextColor(context.getResources().getColor(R.color.gray_2));
                    break;
                case "已提交":
                    // 已提交
                    mh.statusView.setTextColor(context.getResources().getColor(R.color.gray_2));
                    break;
                case "审核中":
                    // 审核中
                    mh.statusView.setTextColor(context.getResources().getColor(R.color.gray_2));
                    break;
                case "已签收":
                    // 已签收
                    mh.statusView.setTextColor(context.getResources().getColor(R.color.green));
                    break;
                case "兑换成功":
                    // 兑换成功
                    mh.statusView.setTextColor(context.getResources().getColor(R.color.green));
                    break;
                case "兑换失败":
                    // 兑换失败
                    mh.statusView.setTextColor(context.getResources().getColor(R.color.red));
                    break;
                case "无人签收":
                    // 无人签收
                    mh.statusView.setTextColor(context.getResources().getColor(R.color.red));
                    break;
            }
        } else if (order.getPayStatus().toString().equals("0")) {
            mh.statusView.setText("未支付");
            mh.statusView.setTextColor(context.getResources().getColor(R.color.gray_2));
            mh.cancelPayView.setVisibility(View.VISIBLE);
            // A new listener is attached on each bind so it always refers to the order now shown
            // in this row.
            mh.cancelPayView.setOnClickListener(new CancelOrderClickListener(this, order));
        } else {
            // Hiding the cancel control here is needed because a recycled holder may have shown it
            // for an unpaid order.
            mh.cancelPayView.setVisibility(View.GONE);
            mh.statusView.setText(orderStatus);
            switch (orderStatus) {
                case "待发货":
                    // 待发货
                    mh.statusView.setTextColor(context.getResources().getColor(R.color.gray_2));
                    break;
                case "物流中":
                    // 物流中
                    mh.statusView.setTextColor(context.getResources().getColor(R.color.gray_2));
                    break;
                case "发放中":
                    // 发放中
                    mh.statusView.setTextColor(context.getResources().getColor(R.color.gray_2));
                    break;
                case "已提交":
                    // 已提交
                    mh.statusView.setTextColor(context.getResources().getColor(R.color.gray_2));
                    break;
                case "审核中":
                    // 审核中
                    mh.statusView.setTextColor(context.getResources().getColor(R.color.gray_2));
                    break;
                case "已签收":
                    // 已签收
                    mh.statusView.setTextColor(context.getResources().getColor(R.color.green));
                    break;
                case "兑换成功":
                    // 兑换成功
                    mh.statusView.setTextColor(context.getResources().getColor(R.color.green));
                    break;
                case "兑换失败":
                    // 兑换失败
                    mh.statusView.setTextColor(context.getResources().getColor(R.color.red));
                    break;
                case "无人签收":
                    // 无人签收
                    mh.statusView.setTextColor(context.getResources().getColor(R.color.red));
                    break;
            }
        }

        // An update status of 0 hides the status text entirely, whatever was set above;
        // OrderUpdateResponseListener sets it to 0 after the detail screen opens.
        if (order.getUpdateStatus() == 0) {
            mh.statusView.setVisibility(View.INVISIBLE);
        } else {
            mh.statusView.setVisibility(View.VISIBLE);
        }

        // The count goes through String.valueOf because setText with a bare int would be taken as
        // a string resource id.
        mh.titleView.setText(order.getGoodsName());
        mh.numView.setText(String.valueOf(order.getGoodsNum()));
        mh.timeView.setText(CommonString.getTime(order.getCommitTime(), "yyyy.MM.dd"));
    }

    @Override
    public final OrderRecordViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_convert_record_item,
                viewGroup, false);
        // Each row's click goes to this adapter's onClick, which finds the row by its view rather
        // than through the holder.
        view.setOnClickListener(this);
        return new OrderRecordViewHolder(view);
    }

    public OrderRecordAdapter(ArrayList<Order> orders, Context context, RecyclerView recyclerView, Handler handler) {
        this.orders = orders;
        this.context = context;
        this.recyclerView = recyclerView;
        this.handler = handler;
    }

    @Override
    public final int getItemCount() {
        return orders.size();
    }

    /**
     * Only caches the row's child views; binding and click handling live in the adapter.
     */
    public static final class OrderRecordViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView recordIdView;
        public TextView statusView;
        public TextView titleView;
        public TextView numView;
        public TextView timeView;
        public TextView cancelPayView;

        public OrderRecordViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            recordIdView = (TextView) itemView.findViewById(R.id.tv_record_id_value);
            statusView = (TextView) itemView.findViewById(R.id.tv_record_status);
            titleView = (TextView) itemView.findViewById(R.id.tv_record_title);
            numView = (TextView) itemView.findViewById(R.id.tv_record_num_value);
            timeView = (TextView) itemView.findViewById(R.id.tv_record_time_value);
            cancelPayView = (TextView) itemView.findViewById(R.id.tv_cancel_pay);
        }
    }

    /**
     * 对应订单的View被点击后的响应函数，
     *
     * @param v 即recyclerView 中，订单对应的view
     */
    @Override
    public final void onClick(View v) {
        // 取得该View在RecyclerView中的位置
        int position = recyclerView.getChildAdapterPosition(v);

        // getChildAdapterPosition returns a negative value (NO_POSITION) when the view has no
        // adapter position, for example while it is being removed, so the tap is ignored.
        if (position < 0) {
            return;
        }

        Order order = orders.get(position);

        // 旧版本生成的订单，发消息提示用户
        if (order.getVersionStatus().equals(0)) {
            // Orders with version status 0 are not opened; message 17 carries the old-app text for
            // the handler to show.
            Message message = handler.obtainMessage();
            message.what = 17;
            message.obj = context.getString(R.string.old_app);
            handler.sendMessage(message);
            return;
        }

        // 设置goodsFlow
        Integer goodsFlow = null;
        Context context = this.context;

        Handler handler = this.handler;

        // 根据goodsType计算goodsFlow
        Integer goodsType = order.getGoodsPorpeityId();
        // GOODS_TYPE_VIRTUAL and GOODS_TYPE_CROWDFUNDING share flow one, GOODS_TYPE_PHYSICS gets
        // flow two, GOODS_TYPE_TFARE and GOODS_TYPE_TFLOW get flow three, and GOODS_TYPE_ALIPAY
        // gets flow four; the flow is stored on the order.
        if (goodsType.equals(Constant.GOODS_TYPE_VIRTUAL) || goodsType.equals(Constant.GOODS_TYPE_CROWDFUNDING)) {
            goodsFlow = Constant.GOODS_FLOW_ONE;
            order.setGoodsFlow(goodsFlow);
        } else if (goodsType.equals(Constant.GOODS_TYPE_PHYSICS)) {
            goodsFlow = Constant.GOODS_FLOW_TWO;
            order.setGoodsFlow(goodsFlow);
        } else if (goodsType.equals(Constant.GOODS_TYPE_TFARE) || goodsType.equals(Constant.GOODS_TYPE_TFLOW)) {
            goodsFlow = Constant.GOODS_FLOW_THREE;
            order.setGoodsFlow(goodsFlow);
        } else if (goodsType.equals(Constant.GOODS_TYPE_ALIPAY)) {
            goodsFlow = Constant.GOODS_FLOW_FOUR;
            order.setGoodsFlow(goodsFlow);
        }

        // Reading the flow back from the order means an unmatched goods type falls back to
        // whatever flow the order already carried.
        goodsFlow = order.getGoodsFlow();

        // Each flow opens its own detail activity: a GOODS_TYPE_PHYSICS order becomes flow two and
        // opens ConvertPhysicsOrderActivity once its details arrive.
        if (goodsFlow.equals(Constant.GOODS_FLOW_ONE)) {
            requestOrderDetailThenUpdate(order, position, ConvertVirtualOrderActivity.class, context, handler);
        } else if (goodsFlow.equals(Constant.GOODS_FLOW_TWO)) {
            requestOrderDetailThenUpdate(order, position, ConvertPhysicsOrderActivity.class, context, handler);
        } else if (goodsFlow.equals(Constant.GOODS_FLOW_THREE)) {
            requestOrderDetailThenUpdate(order, position, ConvertRechargeOrderActivity.class, context, handler);
        } else if (goodsFlow.equals(Constant.GOODS_FLOW_FOUR)) {
            requestOrderDetailThenUpdate(order, position, ConverWithdrawActivity.class, context, handler);
        }
    }

    /**
     * 根据商品类型打开对应的订单详情页
     *
     * @param orderId           订单ID
     * @param goodsPorperityId  商品类型ID
     * @param context           设置好的上下文环境
     */
    public static void openOrderActivity(String orderId, Integer goodsPorperityId, Context context) {
        // Unlike onClick, the flow stays local and is not stored on any order, and an unmatched
        // type leaves it null so no request is made.
        Integer goodsFlow = null;

        // 根据goodsType计算goodsFlow
        if (goodsPorperityId.equals(Constant.GOODS_TYPE_VIRTUAL)
                || goodsPorperityId.equals(Constant.GOODS_TYPE_CROWDFUNDING)) {
            goodsFlow = Constant.GOODS_FLOW_ONE;
        } else if (goodsPorperityId.equals(Constant.GOODS_TYPE_PHYSICS)) {
            goodsFlow = Constant.GOODS_FLOW_TWO;
        } else if (goodsPorperityId.equals(Constant.GOODS_TYPE_TFARE) ||
                goodsPorperityId.equals(Constant.GOODS_TYPE_TFLOW)) {
            goodsFlow = Constant.GOODS_FLOW_THREE;
        } else if (goodsPorperityId.equals(Constant.GOODS_TYPE_ALIPAY)) {
            goodsFlow = Constant.GOODS_FLOW_FOUR;
        }

        if (goodsFlow != null) {
            if (goodsFlow.equals(Constant.GOODS_FLOW_ONE)) {
                requestOrderDetail(orderId, ConvertVirtualOrderActivity.class, context);
            } else if (goodsFlow.equals(Constant.GOODS_FLOW_TWO)) {
                requestOrderDetail(orderId, ConvertPhysicsOrderActivity.class, context);
            } else if (goodsFlow.equals(Constant.GOODS_FLOW_THREE)) {
                requestOrderDetail(orderId, ConvertRechargeOrderActivity.class, context);
            } else if (goodsFlow.equals(Constant.GOODS_FLOW_FOUR)) {
                requestOrderDetail(orderId, ConverWithdrawActivity.class, context);
            }
        }
    }

    /*
     * 用于获取订单详情信息
     */
    private static void requestOrderDetail(final String orderId, final Class<?> activityClass, final Context context) {
        // This path only opens the activity on success; it does not touch any order or row.
        final Response.Listener<ConvertRecordDetailJson> listener = new OrderDetailResponseListener(context, activityClass);
        final Response.ErrorListener errorListener = new OrderDetailErrorListener(context);

        // The access token and order id are appended to the query string of a GET request with no
        // body parameters.
        String url = "https://api.shop.example/api/app/convertRecordDetail?access_token=" + UserUtil.getToken(context) + "&orderId="
                + orderId;
        GsonRequest<ConvertRecordDetailJson> request = new GsonRequest<ConvertRecordDetailJson>(Request.Method.GET, url,
                ConvertRecordDetailJson.class, null, listener, errorListener);
        VolleyManager.getInstance().getRequestQueue().add(request);
    }

    /*
     * 用于更新Order对应的View及小红点
     */
    private static void requestOrderDetailThenUpdate(Order order, int position, final Class<?> activityClass, final Context context,
                                                     final Handler handler) {

        // The success listener keeps the order, handler and row position so it can clear the
        // order's update status and notify the handler after opening the activity.
        final Response.Listener<ConvertRecordDetailJson> listener = new OrderUpdateResponseListener(context, activityClass, order, handler, position);
        final Response.ErrorListener errorListener = new OrderUpdateErrorListener(context);

        String url = "https://api.shop.example/api/app/convertRecordDetail?access_token=" + UserUtil.getToken(context) + "&orderId="
                + order.getOrderId();
        GsonRequest<ConvertRecordDetailJson> request = new GsonRequest<ConvertRecordDetailJson>(Request.Method.GET, url,
                ConvertRecordDetailJson.class, null, listener, errorListener);
        // Queued on the shared VolleyManager queue; callbacks arrive later, possibly after the row
        // has been rebound.
        VolleyManager.getInstance().getRequestQueue().add(request);
    }
}
