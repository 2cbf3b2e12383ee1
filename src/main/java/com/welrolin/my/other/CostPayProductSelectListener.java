/*
 * Applies a product chosen in the cost-pay dialog to CostPayActivity. The price goes to
 * needMoneyView with price highlighting and the title goes to moneyView. The exchangeRuleId is
 * stored on the activity whichever way the balance check goes. The balance and price are parsed
 * from strings, so a null or non-numeric value throws.
 */
package com.welrolin.my.other;

import android.content.DialogInterface;

import com.welrolin.R;
import com.welrolin.common.utils.CommonString;
import com.welrolin.convert.model.ProductItem;

final class CostPayProductSelectListener implements
		DialogInterface.OnClickListener {
	final CostPayActivity activity;
	final String[] titles;

	CostPayProductSelectListener(CostPayActivity activity,
			String[] paramArrayOfString) {
		this.activity = activity;
		this.titles = paramArrayOfString;
	}

	/**
	 * The chosen row, which, must index titles and activity.productItems alike.
	 */
	public final void onClick(DialogInterface dialog,
			int which) {
		this.activity.needMoneyView
				.setText("需要"
						+ CommonString.getTowDouble(Double
								.valueOf(Double
										.parseDouble(((ProductItem) this.activity.productItems
												.get(which))
												.getUserAmount())))
						+ "元");
		CostPayActivity
				.highlightPrice(this.activity.needMoneyView,
						this.activity.needMoneyView.getText().toString());
		this.activity.moneyView.setText(this.titles[which]);
		Double localDouble1 = Double.valueOf(this.activity.userInfo
				.getAccountMoney());
		Double localDouble2 = Double
				.valueOf(((ProductItem) this.activity.productItems.get(which))
						.getUserAmount());
		this.activity.exchangeRuleId = ((ProductItem) this.activity.productItems
				.get(which)).getExchangeRuleId();
		// A balance of 10 against a price of 10 fails the strict less-than test and takes the
		// confirm branch. A balance of 9.5 against 10 instead arms ensureButton with the tip
		// listener and the no_click look.
		if (localDouble1.doubleValue() < localDouble2.doubleValue()) {
			this.activity.ensureButton
					.setOnClickListener(new CostPayProductTipClickListener(this));
			this.activity.ensureButton
					.setText(R.string.balance_insufficient);
			this.activity.ensureButton.setBackgroundDrawable(this.activity
					.getResources().getDrawable(R.drawable.no_click));
		} else {
			this.activity.ensureButton.setOnClickListener(this.activity);
			// This value is kept on the activity for CostPayMessageHandler to commit after the
			// server accepts.
			this.activity.remainingBalance = CommonString.sub(
					localDouble1, localDouble2);
			this.activity.ensureButton.setText(R.string.ensure);
			this.activity.ensureButton.setBackgroundDrawable(this.activity
					.getResources().getDrawable(R.drawable.btn_select));
		}
		dialog.dismiss();
	}
}
