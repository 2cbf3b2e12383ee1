/*
 * Rebuilds the sticky section headers whenever the watched adapter reports a full data change,
 * through the decoration's invalidateHeaders.
 */
package com.welrolin.my.userdata;

import android.support.v7.widget.RecyclerView;

final class ProfitHeaderObserverThree extends RecyclerView.AdapterDataObserver {
	final MyProfitActivity activity;
	
	ProfitHeaderObserverThree(MyProfitActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onChanged() {
		activity.stickyDecoration.invalidateHeaders();
	}
}
