package com.welrolin.taskhall;

import android.support.v7.widget.RecyclerView;

import com.welrolin.common.utils.CommonString;

/**
 * Starts the next page once the last visible item is within 4 of the end. With 20 items, that is
 * when position 16 or later is visible.
 */
final class TaskHallActivityScrollListener extends RecyclerView.OnScrollListener
{
	final TaskHallActivity activity;

	TaskHallActivityScrollListener( TaskHallActivity activity ) {
		this.activity = activity;
	}

	public final void onScrolled( RecyclerView recyclerView, int dx, int dy ) {
		super.onScrolled( recyclerView, dx, dy );
		// dy > 0 limits this to downward scrolls. The refreshing flag stops a second request until
		// the handler clears it.
		if ( activity.layoutManager != null
				&& activity.layoutManager.findLastVisibleItemPosition() >= activity.layoutManager
						.getItemCount() - 4 && dy > 0
				&& !activity.refreshing ) {
			activity.refreshing = true;
			String maxTime = activity.app.getMaxTime();
			// A blank max time is sent as "0".
			TaskHallActivity.loadMore( activity, activity.currentPage,
					CommonString.isBlank( maxTime ) ? "0" : maxTime );
		}
	}
}
