/*
 * Runs after the account check passes and opens the user-info edit screen for the invitation code.
 * It passes the invitation_code label and the user's current code, and expects the result under
 * request code 14.
 */
package com.welrolin.my.userdata;

import android.content.Intent;
import android.os.Bundle;

import com.welrolin.R;
import com.welrolin.common.Account;

final class InvitationCodeCallback implements Account.AccoutValidate {
	final UserDataActivity activity;

	InvitationCodeCallback(UserDataActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void callback() {
		Intent intent = new Intent(activity, AlterUserInfoActivity.class);
		// A new Intent has no extras yet, so getExtras returns null here and a fresh Bundle is
		// made.
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			bundle = new Bundle();
		}
		bundle.putString("value", activity.getResources().getString(R.string.invitation_code));
		bundle.putString("data_value", activity.userInfo.getInviteCode());
		intent.putExtras(bundle);
		// The result comes back to the activity's onActivityResult with request code 14.
		activity.startActivityForResult(intent, 14);
	}
}
