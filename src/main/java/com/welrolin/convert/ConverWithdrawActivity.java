/*
 * Shows the details of one conversion order passed in as the Parcelable extra "details": header
 * fields, a three-step status track, an optional extra-info block and a list of key/value rows.
 * All rendering happens once in onCreate. When the extra is missing, every field keeps its layout
 * defaults and only the navigation still works. onClick opens the goods page from the goods row or
 * returns to ConvertRecordActivity from the top menu, and the back key takes that same route back.
 * Page tracking is enabled in onCreate and reported through the onResume and onPause pair.
 */
package com.welrolin.convert;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.utils.CommonString;
import com.welrolin.convert.model.OrderDetails;
import com.welrolin.convert.model.OrderDetailsItem;
import com.welrolin.convert.model.SpecialInfoList;
import com.welrolin.order.GoodsDetailActivity;

import java.util.ArrayList;

public class ConverWithdrawActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Read once in onCreate and kept for onClick; it is null when the launching intent carried no
	 * "details" extra, and both places check for that.
	 */
	private OrderDetails orderDetails;
	private TextView topMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_convert_withdraw);
		orderDetails = this.getIntent().getParcelableExtra("details");

		// Enables activity-level page tracking in MobclickAgent, which depends on the onResume and
		// onPause reports below.
		MobclickAgent.openActivityDurationTrack(true);
		topMenu = (TextView) findViewById(R.id.top_menu);
		topMenu.setText("      ");
		TextView topTitle = (TextView) findViewById(R.id.top_title);
		topTitle.setText(this.getResources().getString(R.string.convert_details_top_title));
		TextView moreView = (TextView) findViewById(R.id.top_more);
		moreView.setText("");

		TextView status_title = (TextView) findViewById(R.id.status_title_value);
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
		// The listener is attached even when details are absent; onClick then does nothing for
		// this row.
		onclick_linear.setOnClickListener(this);

		if (orderDetails != null) {
			status_title.setText(orderDetails.getOrderStatus());
			order_id_value.setText(String.valueOf(orderDetails.getOrderId()));
			order_name_value.setText(orderDetails.getGoodsName());
			order_number_value.setText("x" + orderDetails.getGoodsNum());
			order_money_value.setText("¥" + orderDetails.getOrderPrice());

			// The status list is used without a null check, so details must always carry one; an
			// empty list leaves all three steps as laid out.
			ArrayList<com.welrolin.convert.model.OrderDetailsItem> items = orderDetails.getOrderStatusList();
			int len = items.size();
			// Only indices 0 to 2 map to the three fixed step views; any further entries are read
			// but not shown.
			for (int i = 0; i < len; i++) {
				OrderDetailsItem item = items.get(i);
				if (i == 0) {
					Integer status = item.getOrderItemStatus();
					// Status 0 picks the off icon, 1 the step's own on icon and -1 the no icon;
					// any other value keeps the layout's icon but still sets the label. Example:
					// statuses [1, 0, 0] light step one and dim steps two and three.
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
						// Only step two's off state also dims the connecting line; its other
						// states leave the line as laid out.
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
			// Title and value are shown or hidden together, so the extra-info block never appears
			// with only one of them.
			if (!CommonString.isEmptypString(order_extra_info)) {
				tv_infor_title.setVisibility(View.VISIBLE);
				tv_infor_value.setVisibility(View.VISIBLE);
				tv_infor_value.setText(order_extra_info);
			} else {
				tv_infor_value.setVisibility(View.GONE);
				tv_infor_title.setVisibility(View.GONE);
			}

			ArrayList<com.welrolin.convert.model.SpecialInfoList> specialInfoList = orderDetails
					.getSpecialInfoList();
			// A null or empty list adds no rows.
			if (specialInfoList != null && !specialInfoList.isEmpty()) {
				for (com.welrolin.convert.model.SpecialInfoList specialInfo : specialInfoList) {
					// Each entry gets its own inflated row, appended after the existing content of
					// the main layout. No parent is passed, so the row root's layout_ attributes
					// are not applied and addView uses default params.
					View additemView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.add_layout,
							null);
					TextView order_key_value = (TextView) additemView.findViewById(R.id.order_key_value);
					TextView order_key_title = (TextView) additemView.findViewById(R.id.order_key_title);
					// Example: key "Size" with value "XL" shows as "Size:" beside "XL".
					order_key_title.setText(specialInfo.getSpecialInfoKey() + ":");
					order_key_value.setText(specialInfo.getSpecialInfoValue());
					main.addView(additemView);
				}
			}
		}

		// Registered after all rendering and outside the null check, so the top menu works even
		// without details.
		topMenu.setOnClickListener(this);
	}

	protected void onResume() {
		super.onResume();

		// Paired with MobclickAgent.onPause in onPause, so each visible period of this screen is
		// reported.
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.onclick_linear:
			if (orderDetails != null) {
				// A null goods id means there is nothing to open, so the tap is ignored; the id
				// travels as a string extra.
				Long goodsId = orderDetails.getGoodsId();
				if (goodsId != null) {
					Intent net_intent = new Intent(ConverWithdrawActivity.this, GoodsDetailActivity.class);
					net_intent.putExtra("goodsId", String.valueOf(goodsId));
					startActivity(net_intent);
				}
			}
			break;

		case R.id.top_menu:
			// Starts the record list and finishes this screen, so this screen is not left on the
			// back stack under the list.
			Intent act_intent = new Intent(ConverWithdrawActivity.this, ConvertRecordActivity.class);
			startActivity(act_intent);
			finish();
			break;
		}
	}

	/**
	 * Back always reopens the record list and finishes this screen; only back is consumed, other
	 * keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent act_intent = new Intent(ConverWithdrawActivity.this, ConvertRecordActivity.class);
			startActivity(act_intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
