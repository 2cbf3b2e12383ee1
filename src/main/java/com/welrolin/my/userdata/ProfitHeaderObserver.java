/*
 * When the adapter's data changes, the sticky header decoration is told to invalidate its headers
 * so they are rebuilt for the new rows.
 */
package com.welrolin.my.userdata;

import android.support.v7.widget.RecyclerView;

final class ProfitHeaderObserver extends RecyclerView.AdapterDataObserver {
	final MyProfitActivity activity;
	
	ProfitHeaderObserver(MyProfitActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onChanged() {
		activity.stickyDecoration.invalidateHeaders();
	}
}
