/*
 * Opens a translucent, title-less screen whose only work is to show the AdJpushDialogFragment
 * returned by getInstance.
 */
package com.welrolin.push.jpush;

import android.os.Bundle;

import com.welrolin.common.BaseActivity;
import com.welrolin.common.view.AdJpushDialogFragment;

/**
 * 收到推送调出
 */
public class NotifyADReceivedActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置主题，必须在setContentView方法之前
		setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		AdJpushDialogFragment adJpushDialogFragment = AdJpushDialogFragment.getInstance();
		// FragmentManager throws when a fragment that is already added is shown again, so the show
		// is skipped in that case.
		if (!adJpushDialogFragment.isAdded()) {
			adJpushDialogFragment.show(getSupportFragmentManager(), "AdJpushDialogFragment");
		}
	}
}
