/*
 * Shows the balance_insufficient_tip toast on click. It reaches ConversionFlowActivity through the
 * conversion select listener, which installs it on ensureButton when the balance is too low.
 */
package com.welrolin.my.other;

import android.view.View;

import com.welrolin.R;
import com.welrolin.common.utils.ToastUtil;

final class ProductDialogTipClickListener implements View.OnClickListener {
	final ConversionProductSelectListener parent;

	ProductDialogTipClickListener(
			ConversionProductSelectListener parent) {
		this.parent = parent;
	}

	public final void onClick(View v) {
		ToastUtil.getInstance().showToast(this.parent.activity,
				R.string.balance_insufficient_tip);
	}
}
