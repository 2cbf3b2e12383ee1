/*
 * Single-field editor for the real name, nickname or invitation code, chosen by the "value" extra
 * that also titles the screen. onCreate fills the input with the "data_value" extra. Save rejects
 * empty input, writes the field into the user info stored on disk under "MyFragment" and then
 * calls UserDataActivity.updateAccountInfo with resultHandler. The menu button and Back both
 * return RESULT_CANCELED.
 */
package com.welrolin.my.userdata;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.common.view.ClearEditText;
import com.umeng.analytics.MobclickAgent;

public class AlterUserInfoActivity extends BaseActivity implements View.OnClickListener
{
	ClearEditText inputView;
	String initialData;
	String keyName;

	private TextView menuView;
	private TextView moreView;
	private TextView titleView;
	/**
	 * Handed to UserDataActivity.updateAccountInfo; messages it receives are handled by
	 * AlterUserInfoHandler built around this activity.
	 */
	private Handler resultHandler = new Handler(new AlterUserInfoHandler(this));

	// 将修改后的值保存到本地用户信息
	static void saveUserInfo(AlterUserInfoActivity activity, String value)
	{
		// Reads the stored info, sets the one field whose label equals keyName and saves it back;
		// a keyName matching no label leaves the disk untouched.
		UserInfoData userInfo = UserUtil.getUserInfoFromDisk(activity, "MyFragment");
		Resources resources = activity.getResources();
		// The real-name label is compared with all whitespace removed, so a label "A B" matches
		// keyName "AB"; the other two labels must match exactly.
		if (activity.keyName.equals(resources.getString(R.string.user_name).replaceAll("\\s", "")))
		{
			userInfo.setUserRealname(value);
			UserUtil.saveUserInforToDisk(userInfo, activity, "MyFragment");
		}
		if (activity.keyName.equals(activity.getResources().getString(R.string.user_nick_name)))
		{
			userInfo.setNickName(value);
			UserUtil.saveUserInforToDisk(userInfo, activity, "MyFragment");
		}
		if (activity.keyName.equals(activity.getResources().getString(R.string.invitation_code)))
		{
			userInfo.setInviteCode(value);
			UserUtil.saveUserInforToDisk(userInfo, activity, "MyFragment");
		}
	}

	@Override//数据修改界面的绘制
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alter_user_info);
		//实例化对象
		menuView = (TextView) findViewById(R.id.top_menu);
		moreView = (TextView) findViewById(R.id.top_more);
		titleView = ((TextView) findViewById(R.id.top_title));
		inputView = ((ClearEditText) findViewById(R.id.cet_alert_user_info));
		MobclickAgent.openActivityDurationTrack(true);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Requires extras holding "value"; keyName is compared with equals below, so it must not
		// be null.
		keyName = bundle.getString("value");
		// The title, Save text and both click listeners are set up only for a non-empty key.
		if (!CommonString.isEmpty(keyName))
		{
			menuView.setText("         ");
			moreView.setText(R.string.save);
			titleView.setText(keyName);
			menuView.setOnClickListener(this);
			moreView.setOnClickListener(this);
		}
		initialData = bundle.getString("data_value");
		inputView.setText(initialData);
		//邀请码只允许输入字母和数字
		if(keyName.equals(getResources().getString(
				R.string.invitation_code))){
			// Limits typing to ASCII letters and digits for the invitation code.
			inputView.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override//点击事件
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.top_menu:
			// Cancel leaves the stored data unchanged; only Save writes to disk.
			setResult(RESULT_CANCELED);
			finish();
			break;

		case R.id.top_more:
			// The three key checks below are independent; each accepted value is saved to disk
			// first and only then sent by updateAccountInfo.
			UserInfoData userInfo = UserUtil.getUserInfoFromDisk(AlterUserInfoActivity.this, "MyFragment");	
			if (keyName.equals(getResources().getString(
					R.string.user_name).replaceAll("\\s", "")))
			{
				// Empty input shows a toast and neither saves nor sends.
				if (CommonString.isEmptypString(inputView.getText()
						.toString()))
				{
					ToastUtil.getInstance().showToast(this,
							R.string.edit_null_text);
				}
				else
				{
					userInfo.setUserRealname(inputView.getText()
							.toString());
					UserUtil.saveUserInforToDisk(userInfo,
							AlterUserInfoActivity.this,
							"MyFragment");
							UserDataActivity.updateAccountInfo(AlterUserInfoActivity.this, resultHandler);
				}
			}
			if (keyName.equals(getResources().getString(
					R.string.user_nick_name)))
			{
				if (CommonString.isEmptypString(inputView.getText()
						.toString()))
				{
					ToastUtil.getInstance().showToast(this,
							R.string.edit_null_text);
				}
				else
				{
					userInfo.setNickName(inputView.getText()
							.toString());
					UserUtil.saveUserInforToDisk(userInfo,
							AlterUserInfoActivity.this,
							"MyFragment");
							UserDataActivity.updateAccountInfo(AlterUserInfoActivity.this, resultHandler);
				}
			}
			if(keyName.equals(getResources().getString(R.string.invitation_code))){
				if (CommonString.isEmptypString(inputView.getText()
						.toString()))
				{
					ToastUtil.getInstance().showToast(this,
							R.string.edit_null_text);
				}
				else
				{
					userInfo.setInviteCode(inputView.getText().toString());
					UserUtil.saveUserInforToDisk(userInfo, AlterUserInfoActivity.this, "MyFragment");
							UserDataActivity.updateAccountInfo(AlterUserInfoActivity.this, resultHandler);
				}
			}
			
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back reports RESULT_CANCELED and finishes, then still passes the key on to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			setResult(RESULT_CANCELED);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
