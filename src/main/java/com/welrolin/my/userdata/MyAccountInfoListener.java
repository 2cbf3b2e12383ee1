/*
 * Handles the account-info reply. It closes the loading dialog, stores the user data on disk, and
 * builds the balance area: an empty-balance layout with a task-hall link when the amount is zero,
 * or the amount itself otherwise. It then posts message 7 with the server message. A null reply
 * disables the "more" view and posts 6 with a connection-failure text; an "error" reply posts 6
 * with the server's message.
 */
package com.welrolin.my.userdata;

import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.https.json.AccountInfoJson;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.view.LoadingDialog;

final class MyAccountInfoListener implements Response.Listener<AccountInfoJson> {

	final MyAccountActivity activity;
	final LoadingDialog dialog;
	
	MyAccountInfoListener(MyAccountActivity activity, LoadingDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onResponse(AccountInfoJson response) {
		// The dialog is closed first, so every branch, failures included, hides it.
		if (dialog.isShowing()) {
			dialog.cancel();
		}
		if (response == null) {
			// Removing the listener keeps the "more" view inactive while no account data has
			// loaded.
			activity.moreView.setOnClickListener(null);
			Message msg = activity.handler.obtainMessage();
			msg.obj = activity.getResources().getString(R.string.server_connection_failed);
			msg.what = 6;
			activity.handler.sendMessage(msg);
		} else if (response.getIsOk().equals("error")) {
			Message msg = activity.handler.obtainMessage();
			msg.obj = response.getMessage();
			msg.what = 6;
			activity.handler.sendMessage(msg);
		} else if (response.getIsOk().equals("ok")) {
			// The activity is set as the listener again only once valid data has arrived.
			activity.moreView.setOnClickListener(activity);
			UserInfoData userData = response.getData();
			String sowingNumber = userData.getAccountMoney();
			// The user data is saved before the view is built, whatever the balance is.
			UserUtil.saveUserInforToDisk(userData, activity);
			
			// The zero check compares text exactly: "0", "0.0" and "0.00" count as empty, but
			// "0.000" or "0.5" go to the else branch and are shown.
			if (sowingNumber.equals("0")||sowingNumber.equals("0.0")||sowingNumber.equals("0.00")) {
				// Old children are removed first so that repeated replies do not stack several
				// empty-balance views.
				activity.accountLayout.removeAllViews();
				View view=LinearLayout.inflate(activity.getApplicationContext(), R.layout.not_profit, null);
				activity.accountLayout.addView(view,LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
				TextView hall_view=(TextView)view.findViewById(R.id.tv_task_hall);
				hall_view.setOnClickListener(new AccountHallClickListener(this));
			}else {
				activity.tempLayout.setVisibility(View.VISIBLE);
				// The amount is shown exactly as the server sent it, after the ￥ sign.
				activity.moneyView.setText("￥" + sowingNumber);
			}
			Message msg = activity.handler.obtainMessage();
			msg.obj = response.getMessage();
			msg.what = 7;
			activity.handler.sendMessage(msg);
		}
	}

	
}
