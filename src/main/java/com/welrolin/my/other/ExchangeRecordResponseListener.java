/*
 * Handles the parsed exchange record reply for ExchangeRecordActivity. It closes the loading
 * dialog and empties the current list, then either reports a failure or fills the list and month
 * total from the server data. Outcomes go to the handler as code 3 for a missing reply, 1 for
 * status "error" and 2 for "ok". The handler shows msg.obj as a toast.
 */
package com.welrolin.my.other;

import android.os.Message;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.adapter.ExchangeRecordAdapter;
import com.welrolin.common.https.json.ExchangeDetailList;
import com.welrolin.common.https.json.GetExchangeRecordJson;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.view.LoadingDialog;

final class ExchangeRecordResponseListener implements Response.Listener {
	final ExchangeRecordActivity activity;
	final LoadingDialog dialog;
	ExchangeRecordResponseListener(ExchangeRecordActivity activity,LoadingDialog loadingDialog){
		super();
		this.activity = activity;
		this.dialog = loadingDialog;
	}
	
	public final void onResponse(Object response) {
		GetExchangeRecordJson json = (GetExchangeRecordJson) response;
		if (this.dialog.isShowing()) {
			this.dialog.cancel();
		}
		// Clearing before the reply is examined means a failed or unknown-status reply leaves an
		// empty list rather than the old records.
		if(this.activity.records!=null){
			this.activity.records.clear();
			if (this.activity.recordAdapter != null) {
				this.activity.recordAdapter.notifyDataSetChanged();
			}
		}

		if (json == null) {
			Message message = this.activity.handler.obtainMessage();
			message.obj = activity.getResources().getString(R.string.server_connection_failed);
			message.what = 3;
			this.activity.handler.sendMessage(message);
		} else {
			if (json.getIsOk().equals("error")) {
				Message message = this.activity.handler
						.obtainMessage();
				message.obj = json.getMessage();
				message.what = 1;
				this.activity.handler.sendMessage(message);
			} else if (json.getIsOk().equals("ok")) {
				ExchangeDetailList detailList = json.getData();
				// The server's list replaces the records reference, so the adapter must receive it
				// via setList or be built around it.
				this.activity.records = detailList
						.getExchangeDetailList();
				String totalMoney = CommonString.getTowDouble(detailList
						.getTotalMoney());
				this.activity.monthValueView.setText(totalMoney);
				if (this.activity.recordAdapter != null) {
					this.activity.recordAdapter.setList(this.activity.records);
					this.activity.recordAdapter.notifyDataSetChanged();
				} else {
					// On the first success the adapter is created with the application context and
					// attached to recordListView. Later successes reuse it.
					this.activity.recordAdapter = new ExchangeRecordAdapter(
							this.activity.records, this.activity.getApplicationContext());
					this.activity.recordListView.setAdapter(this.activity.recordAdapter);
				}
				Message message = this.activity.handler
						.obtainMessage();
				message.obj = json.getMessage();
				message.what = 2;
				this.activity.handler.sendMessage(message);
			}
		}
	}
}
