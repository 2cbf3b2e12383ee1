/*
 * Confirms the customer-service call dialog: dismisses it and opens the dialer with Constant.tel,
 * or with the bundled tel_value resource when that is null or empty.
 */
package com.welrolin.about;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.welrolin.R;
import com.welrolin.common.Constant;

final class TelDialListener implements
		DialogInterface.OnClickListener {
	final AboutAppActivity activity;

	TelDialListener(AboutAppActivity aboutAppActivity) {
		activity = aboutAppActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
		String tempTel = Constant.tel;
		if (tempTel == null
				|| tempTel.length() == 0) {
			tempTel = activity.getResources()
					.getString(R.string.tel_value);
		}

		Intent intent = new Intent();
		// This action string equals Intent.ACTION_DIAL, so the number is only prefilled and the
		// user must still press call.
		intent.setAction("android.intent.action.DIAL");
		intent.setData(Uri.parse("tel:" + tempTel));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
