/*
 * Shows the balance_insufficient_tip toast on ConversionFlowActivity each time the attached view
 * is clicked. It holds no state besides that activity.
 */
package com.welrolin.my.other;

import android.view.View;

import com.welrolin.R;
import com.welrolin.common.utils.ToastUtil;

/**
 * 流量兑换余额不足时候的提示
 * 
 * @ClassName: ConversionTipClickListener
 * 
 */
final class ConversionTipClickListener implements View.OnClickListener {
	final ConversionFlowActivity activity;

	ConversionTipClickListener(ConversionFlowActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		ToastUtil.getInstance().showToast(this.activity,
				R.string.balance_insufficient_tip);
	}
}
