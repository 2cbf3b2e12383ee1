/*
 * Volley success callback for one month of withdrawal records. It cancels a showing loading dialog
 * and empties the activity's shared record list before it reads the result, so a failed load
 * leaves an empty list. A null result posts message 3, and "error" posts message 1 with the server
 * text. An "ok" result fills in the total and the list, then posts message 2.
 */
package com.welrolin.my.withdraw;

import android.os.Message;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.adapter.DrawRecordAdapter;
import com.welrolin.common.https.json.CashRecorData;
import com.welrolin.common.https.json.CashRecordJson;
import com.welrolin.common.https.json.CashRecordList;
import com.welrolin.common.model.WithdrawRecord;
import com.welrolin.common.view.LoadingDialog;

import java.util.ArrayList;

final class WithdrawRecordListener implements Response.Listener<Object> {

	WithdrawRecordListener(WithdrawRecordActivity activity, LoadingDialog loadingDialog) {
		this.activity = activity;
		dialog = loadingDialog;
	}

	@Override
	public final void onResponse(Object response) {

		CashRecordJson res = (CashRecordJson) response;

		if (dialog.isShowing()) {
			dialog.cancel();
		}

		// Clearing first means a repeated load replaces the previous rows and does not add to
		// them.
		if (activity.records != null) {
			activity.records.clear();
			if (activity.recordAdapter != null) {
				activity.recordAdapter.notifyDataSetChanged();
			}
		}

		if (res == null) {// 网络不佳
			Message msg = activity.handler.obtainMessage();
			msg.obj = activity.getResources().getString(R.string.server_connection_failed);
			msg.what = 3;
			activity.handler.sendMessage(msg);
			return;
		}

		if (res.getIsOk().equals("error")) {// 返回错误提示
			Message msg = activity.handler.obtainMessage();
			msg.obj = res.getMessage();
			msg.what = 1;
			activity.handler.sendMessage(msg);
			return;
		} 
		if (res.getIsOk().equals("ok")) {// 成功

			CashRecorData data = res.getData();

			ArrayList<CashRecordList> list = data.getRecords();

			// The total is shown exactly as String.valueOf renders it, with no extra formatting.
			String withdraw = String.valueOf(data.getTotalMoney());

			activity.monthMoneyText.setText(withdraw);

			for (CashRecordList cl : list) {

				// Each server entry is copied into a WithdrawRecord, with money and realmoney
				// turned into strings.
				WithdrawRecord dr = new WithdrawRecord();

				dr.setStatus(cl.getStatus());
				dr.setCardCode(cl.getCardCode());
				dr.setCreateDate(cl.getCreateDate());
				dr.setMoney(String.valueOf(cl.getMoney()));
				dr.setRealmoney(String.valueOf(cl.getRealmoney()));

				activity.records.add(dr);
			}

			// The adapter is built on activity.records itself, so later loads only need to send a
			// change notification.
			if (activity.recordAdapter != null) {// 列表不为空，说明不是第一次加载
				activity.recordAdapter.notifyDataSetChanged();
			} else {// 第一次加载
				activity.recordAdapter = new DrawRecordAdapter(activity.records, activity.getApplicationContext());
				activity.recordList.setAdapter(activity.recordAdapter);
			}

			Message msg = activity.handler.obtainMessage();
			msg.obj = res.getMessage();
			msg.what = 2;
			activity.handler.sendMessage(msg);

			return;
		}
	}

	final LoadingDialog dialog;

	final WithdrawRecordActivity activity;
}
