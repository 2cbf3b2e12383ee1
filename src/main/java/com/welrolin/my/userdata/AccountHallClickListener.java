/*
 * Click handler for the task-hall link in the empty-balance layout. A tap leaves the account
 * screen for the main activity through ActivityUtils.
 */
package com.welrolin.my.userdata;

import android.view.View;

import com.welrolin.common.utils.ActivityUtils;

final class AccountHallClickListener implements View.OnClickListener {

	final MyAccountInfoListener accountListener;
	
	AccountHallClickListener(MyAccountInfoListener accountListener) {
		super();
		this.accountListener = accountListener;
	}

	@Override
	public final void onClick(View v) {
		ActivityUtils.skipToMainActivity(accountListener.activity);
	}

}
