/*
 * Shows the details of one physical-goods order from the Parcelable extra "details", using the
 * same status track, extra-info block and key/value rows as the withdraw detail screen. It adds an
 * unpaid state: when the pay status reads "0", it replaces the status text and enables the cancel
 * and pay buttons. onClick routes taps to the express tracking page, the goods page, payment, a
 * cancel confirmation dialog, or back to ConvertRecordActivity with an isUpdateData flag. The back
 * key takes that last route too. The order details are read once in onCreate and shared with
 * onClick.
 */
package com.welrolin.convert;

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

import com.umeng.analytics.MobclickAgent;
import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.common.view.CommonDialog;
import com.welrolin.convert.model.OrderDetails;
import com.welrolin.convert.model.OrderDetailsItem;
import com.welrolin.convert.model.SpecialInfoList;
import com.welrolin.order.GoodsDetailActivity;
import com.welrolin.order.GoodsOrderPayActivity;

import java.util.ArrayList;

public final class ConvertPhysicsOrderActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Null when the intent carried no "details" extra; most click cases check for this, but the
	 * pay case relies on its button being wired only when details exist.
	 */
	OrderDetails orderDetails;
	/**
	 * Both buttons get listeners only for unpaid orders, so their onClick cases run only then.
	 */
	private Button cancelButton;
	private Button payButton;
	private TextView topMenu;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_convert_physics_order);
		orderDetails = this.getIntent().getParcelableExtra("details");

		MobclickAgent.openActivityDurationTrack(true);
		
		this.cancelButton = (Button) this.findViewById(R.id.btn_cancel_order);
		this.payButton = (Button) this.findViewById(R.id.btn_pay_go);

		topMenu = (TextView) findViewById(R.id.top_menu);
		topMenu.setText("      ");
		TextView topTitle = (TextView) findViewById(R.id.top_title);
		topTitle.setText(this.getResources().getString(R.string.convert_details_top_title));
		TextView moreView = (TextView) findViewById(R.id.top_more);
		moreView.setText("");

		TextView tv_status_title = (TextView) findViewById(R.id.status_title_value);
		TextView order_id_value = (TextView) findViewById(R.id.order_id_value);
		TextView order_name_value = (TextView) findViewById(R.id.order_name_value);
		TextView order_number_value = (TextView) findViewById(R.id.order_number_value);
		TextView order_money_value = (TextView) findViewById(R.id.order_money_value);
		LinearLayout main = (LinearLayout) findViewById(R.id.linearLayout_main);
		ImageView one_icon = (ImageView) findViewById(R.id.one_icon);
		ImageView two_icon = (ImageView) findViewById(R.id.two_icon);
		ImageView right_line = (ImageView) findViewById(R.id.right_line);

		ImageView three_icon = (ImageView) findViewById(R.id.three_icon);
		TextView one_value = (TextView) findViewById(R.id.one_value);
		TextView two_value = (TextView) findViewById(R.id.two_value);
		TextView three_value = (TextView) findViewById(R.id.three_value);

		TextView tv_infor_title = (TextView) findViewById(R.id.tv_infor_title);
		TextView tv_infor_value = (TextView) findViewById(R.id.tv_infor_value);
		RelativeLayout onclick_linear = (RelativeLayout) findViewById(R.id.onclick_linear);
		TextView tv_url = (TextView)findViewById(R.id.tv_url);
		// The express link and goods row listen even when details are absent; their handlers then
		// do nothing.
		tv_url.setOnClickListener(this);
		onclick_linear.setOnClickListener(this);
		
		if (orderDetails != null) {
			// The pay status is compared by its string form, so any value whose toString is "0"
			// counts as unpaid; the pay status must be non-null here.
			if(orderDetails.getPayStatus().toString().equals("0")){
				// Unpaid orders show this fixed unpaid label instead of getOrderStatus().
				tv_status_title.setText("未支付");
				this.cancelButton.setOnClickListener(this);
				this.payButton.setOnClickListener(this);
				this.cancelButton.setVisibility(View.VISIBLE);
				this.payButton.setVisibility(View.VISIBLE);
			}
			else{
				// For every other pay status, the order status text is shown, and the buttons keep
				// their layout visibility without listeners.
				tv_status_title.setText(orderDetails.getOrderStatus());
			}
			
			order_id_value.setText(String.valueOf(orderDetails.getOrderId()));
			order_name_value.setText(orderDetails.getGoodsName());
			order_number_value.setText("x" + orderDetails.getGoodsNum());
			order_money_value.setText("¥" + orderDetails.getOrderPrice());

			// The list must be non-null, and only indices 0 to 2 fill the three step views.
			ArrayList<OrderDetailsItem> items = orderDetails.getOrderStatusList();
			int len = items.size();
			for (int i = 0; i < len; i++) {
				OrderDetailsItem item = items.get(i);
				if (i == 0) {
					Integer status = item.getOrderItemStatus();
					// Statuses 0, 1 and -1 pick the off icon, the step-specific on icon and the no
					// icon; other values leave the layout's icon. Example: [1, 1, -1] lights steps
					// one and two and marks step three as no.
					if (status == 0) {
						one_icon.setImageResource(R.drawable.order_status_off);
					} else if (status == 1) {
						one_icon.setImageResource(R.drawable.order_status_one_on);
					} else if (status == -1) {
						one_icon.setImageResource(R.drawable.order_status_no);
					}
					one_value.setText(item.getOrderStatusValue());
				}
				if (i == 1) {
					Integer status = item.getOrderItemStatus();
					if (status == 0) {
						two_icon.setImageResource(R.drawable.order_status_off);
						// Only step two's off state also dims the line beside it.
						right_line.setImageResource(R.drawable.order_status_line_off);
					} else if (status == 1) {
						two_icon.setImageResource(R.drawable.order_status_two_on);
					} else if (status == -1) {
						two_icon.setImageResource(R.drawable.order_status_no);
					}
					two_value.setText(item.getOrderStatusValue());
				}
				if (i == 2) {
					Integer status = item.getOrderItemStatus();
					if (status == 0) {
						three_icon.setImageResource(R.drawable.order_status_off);
					} else if (status == 1) {
						three_icon.setImageResource(R.drawable.order_status_three_on);
					} else if (status == -1) {
						three_icon.setImageResource(R.drawable.order_status_no);
					}
					three_value.setText(item.getOrderStatusValue());
				}
			}

			String order_extra_info = orderDetails.getOrderExtraInfo();
			// Title and value toggle together and are hidden when the extra info is empty.
			if (!CommonString.isEmptypString(order_extra_info)) {
				tv_infor_title.setVisibility(View.VISIBLE);
				tv_infor_value.setVisibility(View.VISIBLE);
				tv_infor_value.setText(order_extra_info);
			} else {
				tv_infor_value.setVisibility(View.GONE);
				tv_infor_title.setVisibility(View.GONE);
			}

			ArrayList<SpecialInfoList> specialInfoList = orderDetails.getSpecialInfoList();
			if (specialInfoList != null && !specialInfoList.isEmpty()) {
				for (SpecialInfoList specialInfo : specialInfoList) {
					// One inflated row per entry, appended to the main layout in list order.
					View additemView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.add_layout, null);
					TextView order_key_value = (TextView) additemView.findViewById(R.id.order_key_value);
					TextView order_key_title = (TextView) additemView.findViewById(R.id.order_key_title);
					// A colon is appended to each key, so "Color" becomes "Color:".
					order_key_title.setText(specialInfo.getSpecialInfoKey() + ":");
					order_key_value.setText(specialInfo.getSpecialInfoValue());
					main.addView(additemView);
				}
			}
		}

		// Registered regardless of details, so returning to the record list always works.
		topMenu.setOnClickListener(this);
	}

	protected final void onResume() {
		super.onResume();

		// Matched by MobclickAgent.onPause in onPause.
		MobclickAgent.onResume(this);
	}

	protected final void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}
	
	@Override
	public final void onClick(View v) {
		// Shared by the pay and top-menu cases, and each assigns it before use.
		Intent intent;
		switch (v.getId()) {
		case R.id.tv_url:
			if (orderDetails != null) {
				String expressUrl = orderDetails.getExpressUrl(); 
				// A null express URL shows a no-data toast instead of opening the tracking page.
				if (expressUrl!= null) {
					Intent url_intent = new Intent(ConvertPhysicsOrderActivity.this,ConvertPhysicsUrlOrderActivity.class);
					url_intent.putExtra("url", expressUrl);
					startActivity(url_intent);
				}
				else {
					ToastUtil.getInstance().showToast(ConvertPhysicsOrderActivity.this, R.string.no_data_physics);
				}
			}
			break;
		case R.id.onclick_linear:
			if (orderDetails != null) {
				Long goodsId = orderDetails.getGoodsId();
				// Without a goods id the tap is ignored; the id is passed on as a string.
				if (goodsId != null) {
					Intent net_intent = new Intent(ConvertPhysicsOrderActivity.this, GoodsDetailActivity.class);
					net_intent.putExtra("goodsId", String.valueOf(goodsId));
					startActivity(net_intent);
				}
			}
			break;

		case R.id.btn_pay_go:
			// 去支付跳转
			intent = new Intent(ConvertPhysicsOrderActivity.this, GoodsOrderPayActivity.class);
			// 携带的参数：
			// OrderId：订单编号
			// PorpeityId：属性Id
			intent.putExtra("OrderId", orderDetails.getOrderId().toString());
			// orderDetails is read unchecked, which works because this button only gets a listener
			// inside the non-null branch; the property id is narrowed to int with intValue().
			intent.putExtra("PorpeityId", orderDetails.getGoodsPorpeityId().intValue());
			startActivity(intent);
			break;
		case R.id.btn_cancel_order:
			// Both dialog listeners are handed this activity, and setCancelable(false) is applied
			// before the dialog is shown.
			CommonDialog.Builder builder = new CommonDialog.Builder(ConvertPhysicsOrderActivity.this);
			builder.setMessage("您好，确认要取消订单吗?");
			builder.setTitle("提示");
			builder.setPositiveButton("确定", new PhysicsCancelConfirmListener(this));
			builder.setNegativeButton("取消", new PhysicsCancelDismissListener(this));
			builder.setCancelable(false);
			builder.create().show();
			break;

		case R.id.top_menu:
			// The record list is started with isUpdateData set to true, and then this screen
			// finishes so it leaves the back stack.
			intent = new Intent(ConvertPhysicsOrderActivity.this, ConvertRecordActivity.class);
			intent.putExtra("isUpdateData", true);
			startActivity(intent);
			finish();
			break;
		}
	}
	
	/**
	 * Back follows the same path as the top menu, including the isUpdateData flag, and returns
	 * true so the default back handling is skipped.
	 */
	public final boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(ConvertPhysicsOrderActivity.this, ConvertRecordActivity.class);
			intent.putExtra("isUpdateData", true);
			startActivity(intent);
			finish();
			return true;
		}
		// Consumes only the back key; other keys go to the default handling.
		return super.onKeyDown(keyCode, event);
	}

}
