/*
 * Shows the details of one phone-recharge order that arrives as the Parcelable extra "details",
 * and lets the user cancel or pay it while it is unpaid. onCreate copies the order's fields into
 * the layout. It also sets a three-step progress row from the first three entries of the status
 * list, shows or hides the extra-info text, and appends one inflated key/value row per
 * special-info entry. Clicks, the back key and the top menu go through onClick and onKeyDown;
 * leaving returns to ConvertRecordActivity with "isUpdateData" set. cancelOrder posts the cancel
 * request through the shared Volley queue while a loading dialog is up, and only the listener
 * objects it creates handle the result.
 */
package com.welrolin.convert;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.view.CommonDialog;
import com.welrolin.common.view.LoadingDialog;
import com.welrolin.convert.model.OrderDetails;
import com.welrolin.convert.model.OrderDetailsItem;
import com.welrolin.convert.model.SpecialInfoList;
import com.welrolin.convert.vo.ConvertRecordDetailJson;
import com.welrolin.order.GoodsDetailActivity;
import com.welrolin.order.GoodsOrderPayActivity;
import com.umeng.analytics.MobclickAgent;
import com.android.volley.Request;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 话费充值订单详情
 */
public final class ConvertRechargeOrderActivity extends BaseActivity implements View.OnClickListener {

    /** 顶部返回 */
    private TextView       topMenuView;

    /**
     * Null when the intent carries no "details" extra, and onCreate then fills no fields. The pay
     * and cancel buttons get their listeners only inside the non-null branch, which is why the pay
     * case in onClick reads this without a check.
     */
    OrderDetails           orderDetails;

    /**
     * Both buttons are made visible only for unpaid orders; otherwise they keep the visibility the
     * layout gives them.
     */
    private Button         payButton;
    private Button         cancelButton;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convert_recharge_order);

        orderDetails = getIntent().getParcelableExtra("details");

        // Turns on Umeng per-activity duration tracking, which pairs with the onResume and onPause
        // calls below.
        MobclickAgent.openActivityDurationTrack(true);

        cancelButton = findViewById(R.id.btn_cancel_order);
        payButton = findViewById(R.id.btn_pay_go);

        topMenuView = findViewById(R.id.top_menu);
        topMenuView.setText("      ");

        TextView topMenuTitleView = findViewById(R.id.top_title);
        topMenuTitleView.setText(getResources().getString(R.string.convert_details_top_title));

        /** 顶部右侧内容 */
        TextView topMenuMoreView = findViewById(R.id.top_more);
        topMenuMoreView.setText("");

        TextView statusView = findViewById(R.id.status_title_value);
        TextView orderIdView = findViewById(R.id.order_id_value);
        TextView orderNameView = findViewById(R.id.order_name_value);
        TextView orderNumView = findViewById(R.id.order_number_value);
        TextView orderMoneyView = findViewById(R.id.order_money_value);

        LinearLayout linearMainView = findViewById(R.id.linearLayout_main);
        ImageView oneIcon = findViewById(R.id.one_icon);
        ImageView twoIcon = findViewById(R.id.two_icon);
        ImageView rightIcon = findViewById(R.id.right_line);
        ImageView threeIcon = findViewById(R.id.three_icon);

        TextView oneValue = findViewById(R.id.one_value);
        TextView twoValue = findViewById(R.id.two_value);
        TextView threeValue = findViewById(R.id.three_value);

        TextView inforValue = findViewById(R.id.tv_infor_title);
        TextView inforvalues = findViewById(R.id.tv_infor_value);

        /** 商品详情 */
        RelativeLayout onclickLinear = findViewById(R.id.onclick_linear);
        onclickLinear.setOnClickListener(this);

        if (orderDetails != null) {
            // Pay status is compared through its string form, so only a value that prints as "0"
            // counts as unpaid. Any other value shows the server's order-status text instead and
            // leaves both buttons without listeners.
            String status = orderDetails.getPayStatus().toString();
            if (status.equals("0")) {
                statusView.setText("未支付");
                cancelButton.setOnClickListener(this);
                payButton.setOnClickListener(this);
                cancelButton.setVisibility(View.VISIBLE);
                payButton.setVisibility(View.VISIBLE);
            } else {
                statusView.setText(orderDetails.getOrderStatus());
            }
            orderIdView.setText(String.valueOf(orderDetails.getOrderId()));
            orderNameView.setText(orderDetails.getGoodsName());
            // For example, goodsNum 2 shows "x2" and orderPrice 9.9 shows "¥9.9".
            orderNumView.setText("x" + orderDetails.getGoodsNum());
            orderMoneyView.setText("¥" + orderDetails.getOrderPrice());

            /** 订单进度 */
            ArrayList<OrderDetailsItem> orderStatusList = orderDetails.getOrderStatusList();
            // Only indices 0, 1 and 2 are read. Extra entries are ignored, and a shorter list
            // leaves the remaining steps at their layout defaults.
            int size = orderStatusList.size();
            for (int i = 0; i < size; i++) {
                OrderDetailsItem orderDetailsItem = orderStatusList.get(i);
                if (i == 0) {
                    Integer orderStatus = orderDetailsItem.getOrderItemStatus();
                    // Item status 0 shows the off icon, 1 the step's own on icon and -1 the "no"
                    // icon. Any other value keeps the current icon but still sets the step text.
                    if (orderStatus == 0) {
                        oneIcon.setImageResource(R.drawable.order_status_off);
                    } else if (orderStatus == 1) {
                        oneIcon.setImageResource(R.drawable.order_status_one_on);
                    } else if (orderStatus == -1) {
                        oneIcon.setImageResource(R.drawable.order_status_no);
                    }
                    oneValue.setText(orderDetailsItem.getOrderStatusValue());
                }
                if (i == 1) {
                    Integer orderStatus = orderDetailsItem.getOrderItemStatus();
                    if (orderStatus == 0) {
                        twoIcon.setImageResource(R.drawable.order_status_off);
                        // Only the second step touches the connecting line, and only to switch it
                        // off when that step is 0; other statuses leave the line as laid out.
                        rightIcon.setImageResource(R.drawable.order_status_line_off);
                    } else if (orderStatus == 1) {
                        twoIcon.setImageResource(R.drawable.order_status_two_on);
                    } else if (orderStatus == -1) {
                        twoIcon.setImageResource(R.drawable.order_status_no);
                    }
                    twoValue.setText(orderDetailsItem.getOrderStatusValue());
                }
                if (i == 2) {
                    Integer orderStatus = orderDetailsItem.getOrderItemStatus();
                    if (orderStatus == 0) {
                        threeIcon.setImageResource(R.drawable.order_status_off);
                    } else if (orderStatus == 1) {
                        threeIcon.setImageResource(R.drawable.order_status_three_on);
                    } else if (orderStatus == -1) {
                        threeIcon.setImageResource(R.drawable.order_status_no);
                    }
                    threeValue.setText(orderDetailsItem.getOrderStatusValue());
                }
            }

            /** 订单备注 */
            String h5Info = orderDetails.getOrderExtraInfo();
            // Title and value are shown or hidden together, so the label never appears without its
            // text.
            if (!CommonString.isEmptypString(h5Info)) {
                inforValue.setVisibility(View.VISIBLE);
                inforvalues.setVisibility(View.VISIBLE);
                inforvalues.setText(h5Info);
            } else {
                inforvalues.setVisibility(View.GONE);
                inforValue.setVisibility(View.GONE);
            }

            /** 订单动态 */
            ArrayList<SpecialInfoList> specialInfoList = orderDetails.getSpecialInfoList();
            // A null or empty list adds nothing. Otherwise rows are appended to linearMainView in
            // list order, so key K with value V shows "K:" beside V.
            if (specialInfoList != null && !specialInfoList.isEmpty()) {
                for (SpecialInfoList info : specialInfoList) {
                    LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                    // Inflating with a null parent means the row root's layout attributes are not
                    // applied; addView gives it the container's default layout parameters.
                    View view = inflater.inflate(R.layout.add_layout, null);
                    TextView value_tv = view.findViewById(R.id.order_key_value);
                    TextView name_tv = view.findViewById(R.id.order_key_title);

                    name_tv.setText(info.getSpecialInfoKey() + ":");
                    value_tv.setText(info.getSpecialInfoValue());
                    linearMainView.addView(view);
                }
            }
        }

        // Set outside the null check, so the back area works even when no order was passed.
        topMenuView.setOnClickListener(this);
    }

    @Override
    protected final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.top_menu:// 返回
            // Starts the record list with "isUpdateData" true and then finishes, so this detail
            // screen is not left on the back stack.
            Intent intent = new Intent(this, ConvertRecordActivity.class);
            intent.putExtra("isUpdateData", true);
            startActivity(intent);
            this.finish();
            break;
        case R.id.btn_cancel_order:// 取消
            CommonDialog.Builder cancelDialog = new CommonDialog.Builder(this);
            cancelDialog.setMessage("您好，确认要取消订单吗?");
            cancelDialog.setTitle("提示");
            cancelDialog.setPositiveButton("确定", new RechargeCancelConfirmListener(this));
            cancelDialog.setNegativeButton("取消", new RechargeCancelDismissListener(this));
            // Back and outside touches cannot dismiss the dialog, so the user must pick one of the
            // two buttons, and each button's listener receives this activity.
            cancelDialog.setCancelable(false);
            cancelDialog.create().show();
            break;
        case R.id.btn_pay_go://支付
            Intent payIntent = new Intent(this, GoodsOrderPayActivity.class);
            // The order id is sent as a string, and the property id as an int via intValue on the
            // stored number.
            payIntent.putExtra("OrderId", orderDetails.getOrderId().toString());
            payIntent.putExtra("PorpeityId", orderDetails.getGoodsPorpeityId().intValue());
            startActivity(payIntent);
            break;
        case R.id.onclick_linear:// 商品详情
            if (orderDetails != null) {
                // Goods details open only when both the order and its goods id are present; the id
                // is passed as a string.
                if (orderDetails.getGoodsId() != null) {
                    Intent intent2 = new Intent(this, GoodsDetailActivity.class);
                    intent2.putExtra("goodsId", String.valueOf(orderDetails.getGoodsId()));
                    startActivity(intent2);
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * 按键点击事件
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and goes to the record list; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, ConvertRecordActivity.class);
            intent.putExtra("isUpdateData", true);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 取消订单
     */
    public final void cancelOrder(String orderid, Context mContext) {
        // The loading dialog is built on the caller's context rather than this activity, and the
        // user cannot cancel it. Its countdown value is set to 5000 milliseconds.
        final LoadingDialog ld = new LoadingDialog(mContext);
        ld.setCancelable(false);
        ld.setMillisInFuture(5000);
        ld.setTitle("正在取消订单");
        if (!ld.isShowing()) {
            ld.show();
        }

        // Both listeners hold this activity, the loading dialog and the context, so the dialog can
        // be reached from whichever one runs.
        RechargeCancelSuccessListener cancelSuccess = new RechargeCancelSuccessListener(this, ld, mContext);
        RechargeCancelErrorListener cancelError = new RechargeCancelErrorListener(this, ld, mContext);
        // The token and order id go into the query string here and are repeated in the params map
        // below, so both carry the same values.
        final String url = "https://api.app.example/api/app/cancelOrder?access_token="
                + UserUtil.getToken(mContext) + "&orderId=" + orderid;
        Map<String, String> params = new HashMap<>();
        params.put("access_token", UserUtil.getToken(mContext));
        UserUtil.getToken(mContext);
        params.put("orderId", orderid);
        // The response is parsed into ConvertRecordDetailJson. Adding the request to the queue
        // returns at once, and the outcome arrives only through the success or error listener.
        GsonRequest<ConvertRecordDetailJson> orderCancelGsonRequest = new GsonRequest<>(Request.Method.POST, url, ConvertRecordDetailJson.class,
                params, cancelSuccess, cancelError);
        VolleyManager.getInstance().getRequestQueue().add(orderCancelGsonRequest);
    }

}
