/*
 * Starts loading more tasks when the user scrolls down near the end of the list.
 */
package com.welrolin.taskhall;

import android.support.v7.widget.RecyclerView;

import com.welrolin.common.utils.CommonString;

final class TaskHallFragmentScrollListener extends RecyclerView.OnScrollListener
{
	final TaskHallFragment fragment;

	TaskHallFragmentScrollListener( TaskHallFragment fragment ) {
		this.fragment = fragment;
	}

	public final void onScrolled( RecyclerView recyclerView, int dx, int dy ) {
		super.onScrolled( recyclerView, dx, dy );
		// Fires when the last visible position is within four of the end, for example from
		// position 16 on with 20 items, and only if no load is running.
		if ( fragment.layoutManager != null
				&& fragment.layoutManager.findLastVisibleItemPosition() >= fragment.layoutManager
						.getItemCount() - 4 && dy > 0
				&& !fragment.refreshing ) {
			// Set first so that later scroll events do nothing until the handler clears it.
			fragment.refreshing = true;

			String maxTime = fragment.myApp.getMaxTime();
			fragment.loadMoreTasks( fragment.pageIndex, CommonString.isBlank( maxTime ) ? "0" : maxTime);
		}
	}
}
