/*
 * Shows the balance_insufficient_tip toast on CostPayActivity each time the attached view is
 * clicked.
 */
package com.welrolin.my.other;

import android.view.View;

import com.welrolin.R;
import com.welrolin.common.utils.ToastUtil;

final class CostPayTipClickListener implements View.OnClickListener {
	final CostPayActivity activity;

	CostPayTipClickListener(CostPayActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		ToastUtil.getInstance().showToast(this.activity,
				R.string.balance_insufficient_tip);
	}
}
