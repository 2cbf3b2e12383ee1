/*
 * Shows the exchange schedule passed in as the "data" Parcelable extra, which
 * ExchangeRecordActivity sets. initData fills the list from its schedule list and shows its
 * explanation text below it, and the top menu button closes the screen.
 */
package com.welrolin.my;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.adapter.ExchangeRecordScheduleAdapter;
import com.welrolin.common.https.json.ExScheduleDataJson;
import com.dev.activity.BaseActivity;
import com.dev.annotation.BindID;
import com.umeng.analytics.MobclickAgent;

public class ExchangeScheduleActivity extends BaseActivity implements
		View.OnClickListener {
	@BindID(id = R.id.top_title)
	private TextView top_title;
	@BindID(id = R.id.top_more)
	private TextView top_more;
	@BindID(id = R.id.top_menu)
	private TextView top_menu;
	@BindID(id = R.id.exchange_data)
	private ListView exchange_data;
	@BindID(id = R.id.explanation)
	private TextView explanation;

	@Override
	public int initLayoutView() {
		return R.layout.exchange_schedule;
	}

	@Override
	public void initData() {
		MobclickAgent.openActivityDurationTrack(true);
		top_title.setText(R.string.exchange_handler_record);
		top_more.setText(null);
		top_menu.setText("");
		// The extra is required: if it is missing this returns null, and the next call throws
		// NullPointerException.
		ExScheduleDataJson data = getIntent().getParcelableExtra("data");
		// The adapter is built once from the passed data; this screen sends no requests of its
		// own.
		ExchangeRecordScheduleAdapter adapter = new ExchangeRecordScheduleAdapter(
				data.getScheduleList(), ExchangeScheduleActivity.this);
		exchange_data.setAdapter(adapter);
		explanation.setText(data.getExplanation());
	}

	@Override
	public void initViewListener() {
		top_menu.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_menu:
			finish();
			break;
		}
	}
}
