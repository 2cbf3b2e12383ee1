/*
 * Shows a fixed list of six education labels in a RecyclerView through UserEduAdapter, which
 * receives this activity and a handler built from UserEduHandler. The static saveEducation writes
 * a chosen value into the user info stored under MyFragment. The top menu text and the back key
 * both close the screen with RESULT_CANCELED.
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
import com.welrolin.common.adapter.UserEduAdapter;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.common.net.util.UserUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改学历
 */
public class UserEduActivity extends BaseActivity implements View.OnClickListener {
	private TextView menuText, titleText, moreText;
	private RecyclerView recyclerView;
	private LinearLayoutManager layoutManager;
	private UserEduAdapter eduAdapter;
	/**
	 * Read from the stored user info in onCreate, which assumes that record exists.
	 */
	String education;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alter_edu);
		
		menuText = (TextView) this.findViewById(R.id.top_menu);
		moreText = (TextView) this.findViewById(R.id.top_more);
		titleText = (TextView) this.findViewById(R.id.top_title); 
		
		recyclerView = (RecyclerView) this.findViewById(R.id.my_recycler_view);
		recyclerView.setHasFixedSize(true);						
		layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		eduAdapter = new UserEduAdapter();
		eduAdapter.setFragmentActivity(this);
		eduAdapter.setRecyclerView(recyclerView);
		// Six labels in this fixed order, given to the adapter as its whole dataset.
		String[] eduString = new String[]{"高中及以下","专科","本科","硕士","博士","其它"};
		eduAdapter.setmDataset(eduString);
		// The handler field is already set at this point because field initializers run before
		// onCreate.
		eduAdapter.setHandler(handler);
		recyclerView.setAdapter(eduAdapter);
		
		menuText.setText("         ");
		moreText.setText("");
		titleText.setText(getResources().getString(R.string.user_education)); 
		
		MobclickAgent.openActivityDurationTrack(true);
		education = UserUtil.getUserInfoFromDisk(UserEduActivity.this, "MyFragment").getEducation();
		menuText.setOnClickListener(this);
		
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

		default:
			break;
		}
	}
	private Handler handler = new Handler(new UserEduHandler(this));

	/**
	 * 存储学历
	 * 
	 * @param context
	 * @param edu
	 */
	public static void saveEducation(Context context, String edu) {
		// Reads the MyFragment record, replaces its education with edu and writes it back; the
		// record must already exist.
		UserInfoData userInfoData = UserUtil.getUserInfoFromDisk(context, "MyFragment");
		userInfoData.setEducation(edu);
		UserUtil.saveUserInforToDisk(userInfoData, context, "MyFragment");
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets RESULT_CANCELED and finishes, then still passes the event to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_CANCELED);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
