/*
 * Shows the progress steps of one exchange. It reads an ExScheduleDataJson from the "data" extra,
 * lists its schedule entries through ExchangeRecordScheduleAdapter and shows its explanation text.
 * The top menu view closes the screen, and Umeng analytics tracks the time spent here through the
 * onResume and onPause calls.
 */
package com.welrolin.my.other;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.adapter.ExchangeRecordScheduleAdapter;
import com.welrolin.common.https.json.ExScheduleDataJson;

/**
 * 兑换进度
 * 
 * @ClassName: ExchangeScheduleActivity
 * 
 */
public class ExchangeScheduleActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView titleText, menuText, moreText;
	private ListView dataList;
	private TextView explanationText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchange_schedule);
		menuText = (TextView) findViewById(R.id.top_menu);
		moreText = (TextView) findViewById(R.id.top_more);
		titleText = (TextView) findViewById(R.id.top_title);
		dataList = (ListView) findViewById(R.id.exchange_data);
		explanationText = (TextView) findViewById(R.id.explanation);

		com.umeng.analytics.MobclickAgent.openActivityDurationTrack(true);

		titleText.setText(R.string.exchange_handler_record);
		moreText.setText(null);
		// The menu view gets blank spaces as its text but still acts as the back control through
		// the listener set below.
		menuText.setText("         ");
		// The extra must be present, because the result is used without a null check. The shown
		// handlers put it under "data".
		ExScheduleDataJson data = (ExScheduleDataJson) this.getIntent().getParcelableExtra("data");
		ExchangeRecordScheduleAdapter adapter = new ExchangeRecordScheduleAdapter(
				data.getScheduleList(), this);
		dataList.setAdapter(adapter);
		explanationText.setText(data.getExplanation());
		menuText.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_menu:
			this.finish();
			break;
		default:
			break;
		}

	}

}
