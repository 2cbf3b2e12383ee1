/*
 * Confirms the ad-business call dialog: dismisses it, then opens the dialer prefilled with
 * Constant.adBusinessTel, or with the bundled resource number when that value is null or empty.
 */
package com.welrolin.about;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.welrolin.R;
import com.welrolin.common.Constant;

/**
 * 确认拨打广告业务咨询电话
 */
final class AdDialListener implements DialogInterface.OnClickListener {
	/** 所属的Activity */
	final AboutAppActivity activity;

	AdDialListener(AboutAppActivity context) {
		activity = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
		String tempTel = Constant.adBusinessTel;
		if (tempTel == null || tempTel.length() == 0) {
			tempTel = activity.getResources()
					.getString(R.string.ad_business_tel);
		}

		Intent intent = new Intent();
		// ACTION_DIAL only fills in the number, so the user still has to press call in the dialer.
		intent.setAction(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:" + tempTel));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
