/*
 * Shows the insufficient-balance toast on the given WithDrawActivity whenever the attached view is
 * clicked, whichever view it is.
 */
package com.welrolin.my.withdraw;

import android.view.View;

import com.welrolin.R;
import com.welrolin.common.utils.ToastUtil;

final class BalanceToastClickListener implements View.OnClickListener {

	final WithDrawActivity activity;

	BalanceToastClickListener(WithDrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ToastUtil.getInstance().showToast(activity,
				R.string.balance_insufficient_tip);
	}
}
