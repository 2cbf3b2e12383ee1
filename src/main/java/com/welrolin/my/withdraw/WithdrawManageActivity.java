/*
 * Shows which Alipay account is bound and links to rebinding it. Each onResume shows a fresh
 * loading dialog and sends a GET to payInfo with the token in the query string.
 * WithdrawManagePayInfoListener and WithdrawManagePayInfoErrorListener get that dialog to close
 * and post results to the handler, where WithdrawManageHandlerCallback fills the three
 * package-visible text views. Because the fetch is in onResume, coming back from
 * BindAlipayTelActivity reloads the shown account.
 */
package com.welrolin.my.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.model.PayInfoJson;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.view.LoadingDialog;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.util.HashMap;
import java.util.Map;

public class WithdrawManageActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView topMenu;
	private TextView topMore;
	private TextView topTitle;
	private RelativeLayout updateLayout;
	TextView updateText;
	TextView alipayAccountText;
	TextView alipayTipText;
	/**
	 * Its callback receives codes 1 and 3 with text to toast, and code 2 with the account data.
	 */
	Handler handler = new Handler(new WithdrawManageHandlerCallback(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withdraw_manage);
		topMenu = (TextView) findViewById(R.id.top_menu);
		topMore = (TextView) findViewById(R.id.top_more);
		topTitle = (TextView) this.findViewById(R.id.top_title);
		updateLayout = (RelativeLayout) findViewById(R.id.layout_alipay_update);
		updateText = (TextView) findViewById(R.id.tv_alipay_update_text);
		
		alipayTipText = (TextView) findViewById(R.id.tv_alipay_tip);
		alipayAccountText = (TextView) findViewById(R.id.tv_alipay_name);

		topMenu.setText("         ");
		topMore.setText("");
		topTitle.setText(R.string.withdraw_manage_title);

		// The back text finishes the screen through its own listener rather than onClick, which
		// handles only the update row.
		topMenu.setOnClickListener(new WithdrawManageBackListener(WithdrawManageActivity.this));
		updateLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_alipay_update:
			Intent tel = new Intent(WithdrawManageActivity.this, BindAlipayTelActivity.class);
			startActivity(tel);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// A new dialog is made on each resume and both listeners receive this instance, since the
		// activity keeps no other reference through which to cancel it.
		final LoadingDialog loadingDialog = new LoadingDialog(WithdrawManageActivity.this);
		loadingDialog.setCancelable(false);
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token",
				UserUtil.getToken(this));
		String token = UserUtil.getToken(this);
		String url = "https://api.app-server.example/api/app/payInfo?access_token="
				+ UserUtil.getToken(this);
		Class<PayInfoJson> clazz = PayInfoJson.class;
		Response.Listener payInfoListener = new WithdrawManagePayInfoListener(WithdrawManageActivity.this, loadingDialog);
		Response.ErrorListener errorListener = new WithdrawManagePayInfoErrorListener(WithdrawManageActivity.this, loadingDialog);
		GsonRequest<PayInfoJson> gsonReqest = new GsonRequest<PayInfoJson>(Request.Method.GET,
				url, clazz, null, payInfoListener, errorListener);
		VolleyManager.getInstance().getRequestQueue()
				.add(gsonReqest);
	}
}
