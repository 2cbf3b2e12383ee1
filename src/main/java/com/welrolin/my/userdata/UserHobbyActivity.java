/*
 * Lets the user pick interest categories from a fixed list and save them into the locally stored
 * user info. onCreate splits the stored space-separated interest string into a HashMap and gives
 * it to the adapter; the commit path later reads the map back from the adapter. Commit turns the
 * map back into a string with CommonString.HashMap2StringSplit, writes it to the disk copy under
 * the "MyFragment" key, then calls UserDataActivity.updateAccountInfo with this activity's
 * handler. The left title button and the back key both finish with RESULT_CANCELED.
 */
package com.welrolin.my.userdata;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.adapter.UserHobbyAdapter;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UserHobbyActivity extends BaseActivity implements View.OnClickListener {

	private TextView menuView;
	private TextView moreView;
	private TextView titleView;
	private RecyclerView recyclerView;
	private LinearLayoutManager layoutManager;
	private UserHobbyAdapter adapter;
	private String[] interests;
	private UserInfoData userInfo;
	String interest;
	/**
	 * Built on a UserHobbyHandler bound to this activity. The same handler goes to the adapter and
	 * to UserDataActivity.updateAccountInfo, so their messages are handled on the thread that
	 * created the activity.
	 */
	private Handler handler = new Handler(new UserHobbyHandler(this));

	// 保存兴趣到本地用户信息
	static void saveInterest(UserHobbyActivity activity, String interest) {
		// Static and takes the activity explicitly, so any holder of an activity reference can
		// save. It rereads the disk copy first, so only the interest field differs in what is
		// written back.
		UserInfoData userInfo = UserUtil.getUserInfoFromDisk(activity.getApplicationContext(), "MyFragment");
		userInfo.setInterest(interest);
		UserUtil.saveUserInforToDisk(userInfo, activity.getApplicationContext(), "MyFragment");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alter_hobby);

		menuView = (TextView) findViewById(R.id.top_menu);
		moreView = (TextView) findViewById(R.id.top_more);
		titleView = (TextView) findViewById(R.id.top_title);

		recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
		recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new UserHobbyAdapter();
		adapter.setContext(this);
		adapter.setRecyclerView(recyclerView);

		String[] mDataset = new String[]{
				"教育",
				"旅游", "金融", "汽车", "房产", "家居", "服饰鞋包",
				"餐饮", "生活服务", "商务服务", "美容", "互联网", "体育运动",
				"医疗健康", "育儿", "游戏", "政法",
		};

		adapter.setmDataset(mDataset);

		userInfo = UserUtil.getUserInfoFromDisk(getApplicationContext(), "MyFragment");
		interest = userInfo.getInterest();
		// A blank stored interest leaves interests null rather than an empty array, and
		// StringArray2HashMap is then handed null. Example: "旅游 金融" splits on the single space
		// into two entries.
		if (!CommonString.isBlank(interest)) {
			interests = interest.split(" ");
		} else {
			interests = null;
		}
		// 给adapter赋初始值
		adapter.setHashMap(CommonString.StringArray2HashMap(interests));
		adapter.setHandler(handler);

		recyclerView.setAdapter(adapter);

		menuView.setText("         ");
		moreView.setText(getResources().getString(R.string.commit));
		titleView.setText(getResources().getString(R.string.user_hobby));

		MobclickAgent.openActivityDurationTrack(true);
		// 点击事件
		menuView.setOnClickListener(this);
		moreView.setOnClickListener(this);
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
			case R.id.top_more:
				// The adapter's map holds the selection as edited on screen. The user record is
				// read fresh from disk, so fields other than interest come from the latest saved
				// copy rather than from the userInfo loaded in onCreate.
				HashMap<String, String> hashMap = adapter.getHashMap();
				// 保存用户信息到本地
				UserInfoData userInfo = UserUtil.getUserInfoFromDisk(getApplicationContext(),
					"MyFragment");
				String interest = CommonString.HashMap2StringSplit(hashMap);
				userInfo.setInterest(interest);
				UserUtil.saveUserInforToDisk(userInfo, getApplicationContext(), "MyFragment");

				// 更新用户信息
				UserDataActivity.updateAccountInfo(this, handler);
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the top_menu button by finishing with RESULT_CANCELED; the key event is still
		// passed to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_CANCELED);
			finish();
		}
		return super.onKeyDown(keyCode, event);

	}

}
