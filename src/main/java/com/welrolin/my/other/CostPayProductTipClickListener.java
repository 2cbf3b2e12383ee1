/*
 * Shows the balance_insufficient_tip toast when clicked. It reaches CostPayActivity through the
 * select listener that installs it on ensureButton for a product the balance cannot cover.
 */
package com.welrolin.my.other;

import android.view.View;

import com.welrolin.R;
import com.welrolin.common.utils.ToastUtil;

final class CostPayProductTipClickListener implements View.OnClickListener {
	final CostPayProductSelectListener parent;

	CostPayProductTipClickListener(
			CostPayProductSelectListener parent) {
		this.parent = parent;
	}

	public final void onClick(View v) {
		ToastUtil.getInstance().showToast(this.parent.activity,
				R.string.balance_insufficient_tip);
	}
}
