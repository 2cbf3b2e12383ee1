/*
 * Opens a translucent, title-less screen that only shows the AdNewTaskJpushDialog returned by
 * getInstance.
 */
package com.welrolin.push.jpush;

import android.os.Bundle;

import com.welrolin.common.BaseActivity;
import com.welrolin.common.view.AdNewTaskJpushDialog;

public class NotifyAdNewTaskActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置主题，必须在setContentView方法之前
		setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		AdNewTaskJpushDialog adNewTaskJpushDialog = AdNewTaskJpushDialog.getInstance();
		// The isAdded check skips show when this dialog is already attached, which FragmentManager
		// would reject.
		if (!adNewTaskJpushDialog.isAdded()) {
			adNewTaskJpushDialog.show(getSupportFragmentManager(), "AdNewTaskJpushDialog");
		}
	}
}
