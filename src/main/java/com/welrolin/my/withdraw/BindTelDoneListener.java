/*
 * Click handler that ends the phone binding screen, returning result code 1 together with the
 * intent that started it.
 */
package com.welrolin.my.withdraw;

import android.content.Intent;
import android.view.View;

final class BindTelDoneListener implements View.OnClickListener {

	BindTelDoneListener(BindTelActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = activity.getIntent();
		activity.setResult(1, intent);
		activity.finish();
	}

	final BindTelActivity activity;
}
