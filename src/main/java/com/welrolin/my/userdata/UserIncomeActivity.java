/*
 * Shows a fixed list of monthly income ranges in a RecyclerView and lets the user leave with
 * RESULT_CANCELED through the left title button or the back key. The adapter gets this activity,
 * the RecyclerView and a handler built on UserIncomeHandler. saveMonthSalary is the static path
 * that writes a chosen range into the disk copy of the user info. onCreate reads the stored
 * monthSalary into a field, but does not pass it to the adapter.
 */
package com.welrolin.my.userdata;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.adapter.UserIncomeAdapter;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.common.net.util.UserUtil;
import com.umeng.analytics.MobclickAgent;

public class UserIncomeActivity extends BaseActivity implements View.OnClickListener {

	private TextView menuView;
	private TextView moreView;
	private TextView titleView;
	private RecyclerView recyclerView;
	private LinearLayoutManager layoutManager;
	private UserIncomeAdapter adapter;
	String monthSalary;
	/**
	 * The handler's callback holds this activity and is given to the adapter, so adapter-driven
	 * messages run on the thread that created the activity.
	 */
	private Handler handler = new Handler(new UserIncomeHandler(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alter_income);

		menuView = (TextView) findViewById(R.id.top_menu);
		moreView = (TextView) findViewById(R.id.top_more);
		titleView = (TextView) findViewById(R.id.top_title);

		recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
		recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);

		// specify an adapter
		adapter = new UserIncomeAdapter();
		adapter.setFragmentActivity(this);
		adapter.setRecyclerView(recyclerView);

		String[] mDataset = new String[]{
				"2000以内"
				, "2000-5000"
				, "5000-8000"
				, "8000-12000"
				, "12000-20000"
				, "20000以上"
		};

		adapter.setmDataset(mDataset);

		adapter.setHandler(handler);

		recyclerView.setAdapter(adapter);
		menuView.setText("         ");
		// The right title slot gets empty text and no click listener, so this screen has no commit
		// button.
		moreView.setText("");
		titleView.setText(getResources().getString(R.string.user_income));

		MobclickAgent.openActivityDurationTrack(true);

		// 从本地获取用户信息
		UserInfoData userInfo = UserUtil.getUserInfoFromDisk(this, "MyFragment");
		// Read from the disk copy under "MyFragment". The record must be non-null here, since
		// getMonthSalary is called on it without a check.
		monthSalary = userInfo.getMonthSalary();

		// 点击事件
		menuView.setOnClickListener(this);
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
				setResult(RESULT_CANCELED);
				finish();
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_CANCELED);
			finish();
		}
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * Rereads the whole user record from disk, replaces only monthSalary and writes it back under
	 * the same "MyFragment" key, so other fields keep their saved values. It takes a Context
	 * rather than an activity, so any component with a Context can call it.
	 */
	public static void saveMonthSalary(Context mContext, String monthSalary) {
		// 从本地获取用户信息
		UserInfoData userInfo = UserUtil.getUserInfoFromDisk(mContext, "MyFragment");
		userInfo.setMonthSalary(monthSalary);
		UserUtil.saveUserInforToDisk(userInfo, mContext, "MyFragment");
	}
}
