/*
 * Lets the user choose a sex. A click on the man row stores code 0 and a click on the woman row
 * stores code 1 in the user info saved under MyFragment, then calls
 * UserDataActivity.updateAccountInfo with this activity's handler. The top menu text and the back
 * key both finish with RESULT_CANCELED.
 */
package com.welrolin.my.userdata;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.common.net.util.UserUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改性别
 */
public class SexActivity extends BaseActivity implements View.OnClickListener {
	private TextView menuText, titleText, moreText;
	private RelativeLayout manLayout, womanLayout;

	/**
	 * Read from the stored user info in onCreate, which assumes that record exists.
	 */
	String sex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alter_sex);

		menuText = (TextView) this.findViewById(R.id.top_menu);
		moreText = (TextView) this.findViewById(R.id.top_more);
		titleText = (TextView) this.findViewById(R.id.top_title);

		womanLayout = (RelativeLayout) findViewById(R.id.layout_woman);
		manLayout = (RelativeLayout) findViewById(R.id.layout_man);
		menuText.setText("         ");
		moreText.setText("");
		titleText.setText(getResources().getString(R.string.user_sex));
		MobclickAgent.openActivityDurationTrack(true);
		sex = UserUtil.getUserInfoFromDisk(SexActivity.this, "MyFragment").getSex();

		manLayout.setOnClickListener(this);
		womanLayout.setOnClickListener(this);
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
		case R.id.layout_man:
			// Saving first means the stored record already holds the new code when
			// updateAccountInfo is called.
			saveSex("0");
			UserDataActivity.updateAccountInfo(SexActivity.this,handler);//更改性别
			break;
		case R.id.layout_woman:
			saveSex("1");
			UserDataActivity.updateAccountInfo(SexActivity.this,handler);//更改性别
			break;
		case R.id.top_menu:
			setResult(RESULT_CANCELED);
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Field initializers run at construction, so this handler exists before onClick passes it on,
	 * even though it is declared below onClick.
	 */
	private Handler handler = new Handler(new SexActivityMessageHandler(this));

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets RESULT_CANCELED and finishes, and the key event is still passed to the
		// superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_CANCELED);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reads the stored user info, sets the sex code and writes the record back under the same
	 * MyFragment key; the record must already exist.
	 */
	final void saveSex(String sexType) {
		UserInfoData userInfoData = UserUtil.getUserInfoFromDisk(SexActivity.this, "MyFragment");
		userInfoData.setSex(sexType);
		UserUtil.saveUserInforToDisk(userInfoData, SexActivity.this, "MyFragment");
	}

}
