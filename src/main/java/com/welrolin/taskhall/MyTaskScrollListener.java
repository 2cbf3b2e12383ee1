/*
 * Starts loading the next page of MyTaskActivity's list when a downward scroll comes within four
 * rows of the end. The activity's refreshing flag acts as the gate: it is set here before the
 * request and cleared by MyTaskMessageCallback once a result arrives.
 */
package com.welrolin.taskhall;

import android.support.v7.widget.RecyclerView;

import com.welrolin.common.utils.CommonString;

final class MyTaskScrollListener extends RecyclerView.OnScrollListener{
    final MyTaskActivity activity;

    MyTaskScrollListener(MyTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if(activity.layoutManager!=null){
            int lastVisibleItem = activity.layoutManager.findLastVisibleItemPosition();
            int totalItemCount = activity.layoutManager.getItemCount();

            // Example: with 20 items, a last visible position of 16 or more (16 >= 20 - 4) on a
            // scroll with dy > 0 starts a load. Upward scrolls and zero-offset passes never
            // trigger it.
            if (lastVisibleItem >= totalItemCount - 4 && dy>0 && activity.refreshing == false) {
                activity.refreshing = true;
                String maxTime2= activity.app.getMaxTime2();
                MyTaskActivity.loadMore(activity, activity.currentPage, CommonString.isBlank(maxTime2)?"0":maxTime2);
            }
        }
    }
}
