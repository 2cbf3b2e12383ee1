/*
 * Finishes WithdrawManageActivity when the top menu text it is attached to in onCreate is tapped.
 */
package com.welrolin.my.withdraw;

import android.view.View;

final class WithdrawManageBackListener implements View.OnClickListener {
	final WithdrawManageActivity activity;

	WithdrawManageBackListener(WithdrawManageActivity withdrawmanageactivity) {
		activity = withdrawmanageactivity;
	}

	public final void onClick(View view) {
		activity.finish();
	}

}
