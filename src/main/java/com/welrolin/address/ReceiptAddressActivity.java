/*
 * Shows the user's receipt addresses. The RecyclerView, its layout manager and adapter, the last
 * created activity, the isOrder flag and the address list are all static, so static helpers such
 * as loadAddressList and showAddressList work with no instance at hand. onCreate records itself in
 * activity and loads the list with a GET that carries the token. Adding an address opens the edit
 * screen with request code 6 and reloads the list on RESULT_OK; leaving always returns RESULT_OK
 * with the starting intent.
 */
package com.welrolin.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.address.adapter.AddressAdapter;
import com.welrolin.address.adapter.DividerItemDecoration;
import com.welrolin.address.model.Address;
import com.welrolin.address.model.AddressJson;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址
 */
public class ReceiptAddressActivity extends BaseActivity implements
		View.OnClickListener {
	// 添加地址
	private TextView addAddressTv;

	/**
	 * These static view references point at the views of the most recently created instance.
	 */
	public static RecyclerView addressList;
	public static RecyclerView.LayoutManager layoutManager = null;
	public static RecyclerView.Adapter addressAdapter = null;

	public static boolean isOrder = false;

	/** 存储所有地址的列表 **/
	static List<Address> addresses = new ArrayList<Address>();

	private TextView topMenuTv, topMoreTv, topTitleTv;
	static Activity activity = null;

	/**
	 * The callback is built without an activity, so it can reach the screen only through the
	 * static fields.
	 */
	public static Handler handler = new Handler(
			new ReceiptAddressHandlerCallback());

	/** 有地址时初始化列表并显示 **/
	static void showAddressList(List<Address> list) {
		// An empty list leaves the RecyclerView untouched, with no adapter set. A non-empty list
		// sets up dividers, a linear layout, a 15000 ms remove animation and a new AddressAdapter
		// that gets the list, the view and the activity.
		if (list.size() > 0) {
			addressList.setHasFixedSize(true);
			addressList.addItemDecoration(new DividerItemDecoration(activity,
					activity.getResources().getColor(R.color.gray_bg)));
			layoutManager = new LinearLayoutManager(activity);
			addressList.setItemAnimator(new DefaultItemAnimator());
			addressList.setLayoutManager(layoutManager);
			addressList.getItemAnimator().setRemoveDuration(15000);
			addressAdapter = new AddressAdapter(list, addressList, activity);
			addressList.setAdapter(addressAdapter);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.receipt_address);

		activity = this;

		isOrder = getIntent().getBooleanExtra("isOrder", false);

		addAddressTv = (TextView) findViewById(R.id.tv_add_address);

		addressList = (RecyclerView) findViewById(R.id.rv_addr_list);

		topMenuTv = (TextView) findViewById(R.id.top_menu);
		topMoreTv = (TextView) findViewById(R.id.top_more);
		topTitleTv = (TextView) findViewById(R.id.top_title);

		topMenuTv.setText("         ");
		topMoreTv.setText("");
		topTitleTv.setText(R.string.receipt_address);

		addAddressTv.setOnClickListener(this);
		topMenuTv.setOnClickListener(this);

		loadAddressList(activity, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 添加收货地址
		case R.id.tv_add_address:

			// Adding is allowed while at most 10 addresses are stored. With 10 the editor still
			// opens; with 11 the tap does nothing and shows no message.
			if (addresses.size() <= 10) {
				Intent intent = new Intent(ReceiptAddressActivity.this,
						AddressEditActivity.class);
				intent.putExtra("action", "add_receipt_address");
				startActivityForResult(intent, 6);
			}

			break;
		// 返回
		case R.id.top_menu:
			// The intent this screen was started with is handed back as the result data.
			ReceiptAddressActivity.this.setResult(RESULT_OK,
					ReceiptAddressActivity.this.getIntent());
			ReceiptAddressActivity.this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * isReverse is only forwarded to the response listener. The cancel-proof dialog is handed to
	 * both listeners, so closing it is left to them.
	 */
	public static void loadAddressList(Activity activity, boolean isReverse) {
		/*** 加载收货地址列表 ***/
		LoadingDialog loadingDialog = new LoadingDialog(activity);
		loadingDialog.setCancelable(false);
		loadingDialog.setMillisInFuture(5000);

		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		String url = "https://api.shop-app.example/api/app/addressList?access_token="
				+ UserUtil.getToken(activity);
		ReceiptAddressResponseListener responseListener = new ReceiptAddressResponseListener(
				loadingDialog, activity, isReverse);
		ReceiptAddressErrorListener errorListener = new ReceiptAddressErrorListener(
				loadingDialog, activity);
		// 0 为 GET 请求
		com.lanterel.androidvolleyutils.GsonRequest<AddressJson> gsonRequest = new com.lanterel.androidvolleyutils.GsonRequest<AddressJson>(
				0, url, AddressJson.class, null,
				responseListener, errorListener);
		// Method 0 is a GET with no body parameters; the token travels in the query string.
		com.lanterel.androidvolleyutils.VolleyManager.getInstance().getRequestQueue()
				.add(gsonRequest);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 6:
			// The list is reloaded only when the edit screen returns RESULT_OK.
			if (resultCode == RESULT_OK) {
				loadAddressList(this, false);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isBack = true;
		// The first Back press returns RESULT_OK with the starting intent, as the top arrow does.
		// Repeats are consumed, and other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			ReceiptAddressActivity.this.setResult(RESULT_OK,
					ReceiptAddressActivity.this.getIntent());
			ReceiptAddressActivity.this.finish();
		} else {
			isBack = super.onKeyDown(keyCode, event);
		}
		return isBack;
	}
}
