package com.welrolin.taskhall;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ShareChannelConfigErrorListener implements Response.ErrorListener {
	final TaskShareActivity activity;

	ShareChannelConfigErrorListener(final TaskShareActivity paramCurrentActivity) {
		this.activity = paramCurrentActivity;
	}

	public final void onErrorResponse(final VolleyError error) {
		this.activity.topMoreView.setOnClickListener(this.activity);
		this.activity.shareButton.setOnClickListener(this.activity);
	}
}
