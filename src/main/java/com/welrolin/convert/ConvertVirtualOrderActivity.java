/*
 * Shows the details of one virtual-goods order from the Parcelable extra "details", and offers
 * cancel and pay while it is unpaid. The comma-separated conversion code string is first split
 * into the order's code list. The layout then depends on state: unpaid, or one of three
 * order-status texts. Each state shows a different mix of progress image, error image, code list
 * and extra info, and moves line4 below the element left visible. Common fields and one inflated
 * row per special-info entry follow. Navigation works as in the recharge detail screen, returning
 * to ConvertRecordActivity with "isUpdateData" set.
 */
package com.welrolin.convert;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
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
import com.welrolin.common.adapter.VirtualOrderCodeListRecyclerAdapter;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.view.CommonDialog;
import com.welrolin.common.view.MyLinearLayoutManager;
import com.welrolin.convert.model.OrderDetails;
import com.welrolin.convert.model.SpecialInfoList;
import com.welrolin.order.GoodsDetailActivity;
import com.welrolin.order.GoodsOrderPayActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 虚拟商品订单详情
 */
public final class ConvertVirtualOrderActivity extends BaseActivity implements View.OnClickListener {

    /** 顶部返回 */
    private TextView       topMenuView;

    /**
     * Null when no "details" extra was passed. All state handling is then skipped and the pay and
     * cancel buttons never get listeners, so onClick's pay case only runs with a non-null order.
     */
    OrderDetails           orderDetails;

    private Button         payButton;
    private Button         cancelButton;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convert_virtual_order);

        orderDetails = getIntent().getParcelableExtra("details");

        MobclickAgent.openActivityDurationTrack(true);

        cancelButton = findViewById(R.id.btn_cancel_order);
        payButton = findViewById(R.id.btn_pay_go);

        topMenuView = findViewById(R.id.top_menu);
        topMenuView.setText("      ");

        /** 顶部标题 */
        TextView topMenuTitleView = findViewById(R.id.top_title);
        topMenuTitleView.setText(getResources().getString(R.string.convert_details_top_title));

        /** 顶部右侧内容 */
        TextView topMenuMoreView = findViewById(R.id.top_more);
        topMenuMoreView.setText("");

        TextView orderIdView = findViewById(R.id.order_id_value);
        TextView orderNameView = findViewById(R.id.order_name_value);
        TextView orderNumView = findViewById(R.id.order_number_value);

        TextView orderMoneyView = findViewById(R.id.order_money_value);

        LinearLayout linearMainView = findViewById(R.id.linearLayout_main);

        RelativeLayout onclickLinear = findViewById(R.id.onclick_linear);
        RecyclerView codeRecyclerView = findViewById(R.id.recycler_code);

        ImageView mGoingImage = findViewById(R.id.vir_going);
        ImageView mErrorImage = findViewById(R.id.vir_error);

        View mLine4 = findViewById(R.id.line4);
        View mLine = findViewById(R.id.line);

        TextView mOrderStatus = findViewById(R.id.vir_status);
        TextView mOrderHit = findViewById(R.id.click_hint);
        TextView mOrderInfo = findViewById(R.id.orderExtraInfo);

        // One LayoutParams object is fetched here and changed by whichever branch runs;
        // setLayoutParams is then called so the new BELOW rule takes effect.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLine4.getLayoutParams();
        if (orderDetails != null) {
            // 兑换码以逗号分隔
            String coverCode = orderDetails.getConverCode();
            if (!CommonString.isBlank(coverCode)) {
                // The pattern splits on commas and swallows spaces around them, so "A1 , B2,C3"
                // gives ["A1", "B2", "C3"]. split drops trailing empty pieces, and Arrays.asList
                // yields a fixed-size list.
                orderDetails.setCodeList(Arrays.asList(coverCode.split("\\s*,\\s*")));
            } else {
                // A blank or missing code string still gets an empty list, so the code list is
                // never null once an order is present.
                ArrayList<String> aa = new ArrayList<String>();
                orderDetails.setCodeList(aa);
            }
        }

        /** 商品详情 */
        onclickLinear.setOnClickListener(this);

        if (orderDetails != null) {
            String status = orderDetails.getPayStatus().toString();
            // As in the recharge screen, only a pay status that prints as "0" counts as unpaid.
            if (status.equals("0")) {
                mOrderStatus.setText("未支付");
                codeRecyclerView.setVisibility(View.GONE);
                mGoingImage.setVisibility(View.VISIBLE);
                mErrorImage.setVisibility(View.INVISIBLE);
                mOrderInfo.setVisibility(View.GONE);
                // The code list and extra info are hidden here, so line4 is anchored below the
                // progress image, the only visible block.
                layoutParams.addRule(RelativeLayout.BELOW, mGoingImage.getId());
                layoutParams.addRule(RelativeLayout.ALIGN_LEFT, mLine.getId());
                mLine4.setLayoutParams(layoutParams);
                mOrderHit.setVisibility(View.INVISIBLE);
                // Context.getColor(int) exists only from API 23; older releases use the Resources
                // variant.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mOrderStatus.setTextColor(getColor(R.color.vir_go));
                } else {
                    mOrderStatus.setTextColor(getResources().getColor(R.color.vir_go));
                }

                cancelButton.setOnClickListener(this);
                payButton.setOnClickListener(this);
                cancelButton.setVisibility(View.VISIBLE);
                payButton.setVisibility(View.VISIBLE);
            } else {
                String status2 = orderDetails.getOrderStatus();
                mOrderStatus.setText(status2);

                // The status text must exactly match one of three values. Any other text is shown
                // as it is, the views keep their layout defaults and line4 is not moved.
                switch (status2) {
                case "发放中":
                    codeRecyclerView.setVisibility(View.GONE);
                    mGoingImage.setVisibility(View.VISIBLE);
                    mErrorImage.setVisibility(View.INVISIBLE);
                    mOrderInfo.setVisibility(View.GONE);
                    layoutParams.addRule(RelativeLayout.BELOW, mGoingImage.getId());
                    layoutParams.addRule(RelativeLayout.ALIGN_LEFT, mLine.getId());
                    mLine4.setLayoutParams(layoutParams);
                    mOrderHit.setVisibility(View.INVISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mOrderStatus.setTextColor(getColor(R.color.vir_go));
                    } else {
                        mOrderStatus.setTextColor(getResources().getColor(R.color.vir_go));
                    }
                    break;
                case "兑换成功":
                    // Success is the only state that shows the code list and the click hint, and
                    // it moves line4 below the code list.
                    codeRecyclerView.setVisibility(View.VISIBLE);
                    mGoingImage.setVisibility(View.INVISIBLE);
                    mErrorImage.setVisibility(View.INVISIBLE);
                    mOrderInfo.setVisibility(View.GONE);
                    layoutParams.addRule(RelativeLayout.BELOW, codeRecyclerView.getId());
                    layoutParams.addRule(RelativeLayout.ALIGN_LEFT, mLine.getId());
                    mLine4.setLayoutParams(layoutParams);
                    mOrderHit.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mOrderStatus.setTextColor(getColor(R.color.vir_ok));
                    } else {
                        mOrderStatus.setTextColor(getResources().getColor(R.color.vir_ok));
                    }

                    // The adapter is created and filled only in this case, with the list split in
                    // the block above.
                    codeRecyclerView.setHasFixedSize(true);
                    codeRecyclerView.setLayoutManager(new MyLinearLayoutManager(this));
                    VirtualOrderCodeListRecyclerAdapter adapter = new VirtualOrderCodeListRecyclerAdapter();
                    adapter.setContext(this);
                    adapter.setList(orderDetails.getCodeList());
                    adapter.setRecyclerView(codeRecyclerView);
                    codeRecyclerView.setAdapter(adapter);
                    break;
                case "兑换失败":
                    codeRecyclerView.setVisibility(View.GONE);
                    mErrorImage.setVisibility(View.VISIBLE);
                    mOrderInfo.setVisibility(View.VISIBLE);
                    // The failure text is the vir_error_txt string followed directly by the
                    // order's extra info, and line4 is placed below it.
                    mOrderInfo.setText(getString(R.string.vir_error_txt) + orderDetails.getOrderExtraInfo());
                    mGoingImage.setVisibility(View.INVISIBLE);
                    layoutParams.addRule(RelativeLayout.BELOW, mOrderInfo.getId());
                    layoutParams.addRule(RelativeLayout.ALIGN_LEFT, mLine.getId());
                    mLine4.setLayoutParams(layoutParams);
                    mOrderHit.setVisibility(View.INVISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mOrderStatus.setTextColor(getColor(R.color.vir_error));
                    } else {
                        mOrderStatus.setTextColor(getResources().getColor(R.color.vir_error));
                    }
                    break;
                }

            }
            orderIdView.setText(String.valueOf(orderDetails.getOrderId()));
            orderNameView.setText(orderDetails.getGoodsName());
            // For example, goodsNum 1 shows "x1" and orderPrice 30 shows "¥30".
            orderNumView.setText("x" + orderDetails.getGoodsNum());
            orderMoneyView.setText("¥" + orderDetails.getOrderPrice());

            /** 订单动态 */
            ArrayList<SpecialInfoList> specialInfoList = orderDetails.getSpecialInfoList();
            // Each entry adds one add_layout row showing "key:" and its value, appended in list
            // order; a null or empty list adds nothing.
            if (specialInfoList != null && !specialInfoList.isEmpty()) {
                for (SpecialInfoList info : specialInfoList) {
                    LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                    // With a null parent the row root's layout attributes are not applied; addView
                    // uses the container's defaults.
                    View view = inflater.inflate(R.layout.add_layout, null);
                    TextView value_tv = view.findViewById(R.id.order_key_value);
                    TextView name_tv = view.findViewById(R.id.order_key_title);

                    name_tv.setText(info.getSpecialInfoKey() + ":");
                    value_tv.setText(info.getSpecialInfoValue());
                    linearMainView.addView(view);
                }
            }
        }

        // Registered even when no order was passed, so the back area always works.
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
            // Returns to the record list with "isUpdateData" true and finishes, so this screen is
            // not kept on the back stack.
            Intent intent = new Intent(this, ConvertRecordActivity.class);
            intent.putExtra("isUpdateData", true);
            startActivity(intent);
            this.finish();
            break;
        case R.id.btn_cancel_order:// 取消
            CommonDialog.Builder cancelDialog = new CommonDialog.Builder(this);
            cancelDialog.setMessage("您好，确认要取消订单吗?");
            cancelDialog.setTitle("提示");
            cancelDialog.setPositiveButton("确定", new VirtualCancelConfirmListener(this));
            cancelDialog.setNegativeButton("取消", new VirtualCancelDismissListener(this));
            // The dialog cannot be cancelled, so the user must choose one of the two buttons,
            // whose listeners receive this activity.
            cancelDialog.setCancelable(false);
            cancelDialog.create().show();
            break;
        case R.id.btn_pay_go://支付

            Intent payIntent = new Intent(this, GoodsOrderPayActivity.class);
            // The order id goes as a string, and the property id as an int from intValue.
            payIntent.putExtra("OrderId", orderDetails.getOrderId().toString());
            payIntent.putExtra("PorpeityId", orderDetails.getGoodsPorpeityId().intValue());

            startActivity(payIntent);
            break;
        case R.id.onclick_linear:// 商品详情
            if (orderDetails != null) {
                // Goods details open only when a goods id exists; the id is passed as a string.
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
        // Consumes back, which reloads the record list through its onNewIntent, then finishes
        // this screen; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, ConvertRecordActivity.class);
            intent.putExtra("isUpdateData", true);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
