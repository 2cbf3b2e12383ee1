/*
 * Starts the next page load when the list is scrolled near its end. It uses the activity's
 * refreshing flag as a guard, so only one load runs at a time.
 */
package com.welrolin.my.userdata;

import android.support.v7.widget.RecyclerView;

import java.math.BigDecimal;

final class ProfitScrollListener extends RecyclerView.OnScrollListener {
	
	final MyProfitActivity activity;
	
	ProfitScrollListener(MyProfitActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		// This is the position of the last visible item, not a count; with 20 items, reaching
		// position 16 while scrolling down triggers a load.
		int visibleItemCount = activity.layoutManager.findLastVisibleItemPosition();
		int totalItemCount = activity.layoutManager.getItemCount();
		// 判断滚动到底部
		if (visibleItemCount >= totalItemCount - 4 && dy > 0) {

			// The flag is set before the request is sent, so further scroll events cannot start a
			// second load; a handler message clears it again.
			if (!activity.refreshing) {
				activity.refreshing = true;
				// The requested page is multiplier + 1; for example, after a swipe (multiplier 1)
				// it asks for page 2 with loadType "more".
				activity.loadTab(activity.currentTab,activity.multiplier.add(BigDecimal.ONE).intValue(), "more");
			}
		}
	}

}
