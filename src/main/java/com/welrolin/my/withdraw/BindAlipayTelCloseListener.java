/*
 * Click handler that closes the Alipay phone screen without setting a result.
 */
package com.welrolin.my.withdraw;

import android.view.View;

final class BindAlipayTelCloseListener implements View.OnClickListener {

	BindAlipayTelCloseListener(BindAlipayTelActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

	final BindAlipayTelActivity activity;
}
