/*
 * Handles a pick in the withdrawal amount dialog by showing the chosen name, then comparing the
 * account balance with that item's amount to either block confirmation or hand the button to the
 * activity; accountNames and productItems must share indexes.
 */
package com.welrolin.my.withdraw;

import android.content.DialogInterface;

import com.welrolin.R;
import com.welrolin.common.utils.CommonString;

final class WithdrawAmountClickListener implements DialogInterface.OnClickListener {

	final WithDrawActivity activity;
	final String[] accountNames;

	WithdrawAmountClickListener(WithDrawActivity activity,
			String[] accountNames) {
		this.activity = activity;
		this.accountNames = accountNames;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.withdrawMoneyText.setText(accountNames[which]);
		Double balance = Double.valueOf(activity.userInfo.getAccountMoney());
		Double userAmount = Double
				.valueOf(activity.productItems.get(which).getUserAmount());
		// Stored before the balance check, so it is set even when the balance is too low.
		activity.needAmount = userAmount;

		// For example, a balance of 50 and an amount of 80 take this branch, and remainingBalance
		// keeps its previous value.
		if (balance < userAmount) {
			activity.ensureButton.setText(R.string.balance_insufficient);
			activity.ensureButton.setBackgroundResource(R.drawable.no_click);
			activity.ensureButton
					.setOnClickListener(new InsufficientBalanceClickListener(this));
		} else {
			activity.ensureButton.setOnClickListener(activity);
			activity.remainingBalance = CommonString.sub(balance, userAmount);
			activity.ensureButton.setText(R.string.ensure);
			activity.ensureButton.setBackgroundResource(R.drawable.btn_select);
		}
		dialog.dismiss();
	}
}
