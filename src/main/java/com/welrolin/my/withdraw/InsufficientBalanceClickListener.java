/*
 * Click handler that shows the insufficient-balance toast, using the activity held by its
 * WithdrawAmountClickListener owner as the context.
 */
package com.welrolin.my.withdraw;

import android.view.View;

import com.welrolin.R;
import com.welrolin.common.utils.ToastUtil;

final class InsufficientBalanceClickListener implements View.OnClickListener {

	final WithdrawAmountClickListener owner;

	InsufficientBalanceClickListener(WithdrawAmountClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		ToastUtil.getInstance().showToast(owner.activity,
				R.string.balance_insufficient_tip);
	}
}
