/*
 * Applies a product chosen in the conversion dialog to the activity. Its price goes to
 * needMoneyView and its title to flowView, and its exchangeRuleId is stored for either outcome of
 * the balance check. The price is then compared with the account balance to arm ensureButton with
 * either an insufficient-balance tip or the activity's own confirm click. Both amounts are strings
 * parsed as doubles, so a non-numeric value throws NumberFormatException.
 */
package com.welrolin.my.other;

import android.content.DialogInterface;

import com.welrolin.R;
import com.welrolin.common.utils.CommonString;
import com.welrolin.convert.model.ProductItem;

/**
 * 产品选择事件
 * 
 * @ClassName: ConversionProductSelectListener
 * 
 */
final class ConversionProductSelectListener implements
		DialogInterface.OnClickListener {
	final ConversionFlowActivity activity;
	final String[] titles;

	ConversionProductSelectListener(ConversionFlowActivity activity,
			String[] paramArrayOfString) {
		this.activity = activity;
		this.titles = paramArrayOfString;
	}

	/**
	 * The chosen row, which, indexes both titles and activity.productItems, so the two must stay in the same
	 * order and length.
	 */
	public final void onClick(DialogInterface dialog,
			int which) {
		this.activity.needMoneyView.setText("需要"
				+ CommonString.getTowDouble(Double
						.valueOf(Double
								.parseDouble( ((ProductItem) this.activity.productItems
										.get(which)).getUserAmount())))
				+ "元");
		ConversionFlowActivity.highlightPrice(this.activity.needMoneyView,
				this.activity.needMoneyView.getText().toString());
		this.activity.flowView.setText(this.titles[which]);
		Double localDouble1 = Double.valueOf(this.activity.userInfo
				.getAccountMoney());
		Double localDouble2 = Double.valueOf(((ProductItem) this.activity.productItems
				.get(which)).getUserAmount());
		this.activity.exchangeRuleId = ((ProductItem) this.activity.productItems
				.get(which)).getExchangeRuleId();
		// A balance of 20 and a price of 30 gives 20 < 30, so the button shows
		// balance_insufficient with the no_click background and its click only shows a tip. Equal
		// amounts count as enough.
		if (localDouble1.doubleValue() < localDouble2.doubleValue()) {
			this.activity.ensureButton
					.setOnClickListener(new ProductDialogTipClickListener(this));
			this.activity.ensureButton
					.setText(R.string.balance_insufficient);
			this.activity.ensureButton
					.setBackgroundDrawable(this.activity
							.getResources().getDrawable(
									R.drawable.no_click));
		} else {
			this.activity.ensureButton.setOnClickListener(this.activity);
			// This value is kept on the activity for ConversionMessageHandler to commit once the
			// server confirms.
			this.activity.remainingBalance = CommonString.sub(
					localDouble1, localDouble2);
			this.activity.ensureButton.setText(R.string.ensure);
			this.activity.ensureButton
					.setBackgroundDrawable(this.activity
							.getResources().getDrawable(
									R.drawable.btn_select));
		}
		dialog.dismiss();
	}
}
