/*
 * When the share channel configuration request fails, still attaches the activity as click handler
 * for the top menu and share button, keeping the existing channel settings.
 */
package com.welrolin.taskhall;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ShareChannelConfigErrorListener implements Response.ErrorListener {
	final TaskShareActivity activity;

	ShareChannelConfigErrorListener(final TaskShareActivity activity) {
		this.activity = activity;
	}

	public final void onErrorResponse(final VolleyError error) {
		this.activity.topMoreView.setOnClickListener(this.activity);
		this.activity.shareButton.setOnClickListener(this.activity);
	}
}
