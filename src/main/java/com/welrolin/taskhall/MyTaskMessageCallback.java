/*
 * Applies the results of MyTaskActivity's task-list loads to its views, choosing the action from
 * msg.what: 3 for a successful load, 2 for an empty or failed load, and 1 for a plain notice. It
 * reads and writes the activity's adapter, tasks, currentPage, refreshing and layout fields
 * directly. Each of the three handled cases ends by stopping the swipe spinner and clearing
 * refreshing, which lets MyTaskScrollListener start the next page load.
 */
package com.welrolin.taskhall;

import android.os.Handler;
import android.os.Message;

import com.welrolin.R;
import com.welrolin.common.adapter.MyTaskListRecyclerAdapter;
import com.welrolin.common.https.json.LastMonthTaskListJson;
import com.welrolin.common.https.json.TaskItemJson;
import com.welrolin.common.utils.ToastUtil;

import java.util.ArrayList;

final class  MyTaskMessageCallback implements Handler.Callback{
    final MyTaskActivity activity;

    MyTaskMessageCallback(MyTaskActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns true for every message, including unknown what codes, so the Handler never passes
     * any of them on to its own handleMessage.
     */
    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {

            case 3:

                // An arg1 of 1 marks a replacing load. A new adapter is built over activity.tasks,
                // but it is attached only when the response list has entries. Otherwise the list
                // view is removed from the root layout and the empty-state drawable is shown
                // instead.
                if (msg.arg1 == 1) {

                    activity.adapter = new MyTaskListRecyclerAdapter(activity.tasks, activity,activity.recyclerView);

                    // In this branch msg.obj must be a LastMonthTaskListJson with non-null data,
                    // because the cast and the getData chain use it without checks.
                    LastMonthTaskListJson lastMonthUserTaskListJson = (LastMonthTaskListJson) msg.obj;
                    ArrayList<TaskItemJson> taskList = lastMonthUserTaskListJson.getData().getList();

                    if (taskList == null || taskList.isEmpty()) {
                        activity.rootLayout.setBackgroundResource(R.drawable.my_task_null);
                        activity.rootLayout.removeViewInLayout(activity.swipeRefreshLayout);
                    }else{
                        activity.recyclerView.setAdapter(activity.adapter);
                    }

                } else {

                    // For appended loads, arg2 picks the follow-up. A value of 0 only refreshes
                    // the rows. A value of 1 also advances currentPage, so the next
                    // scroll-triggered load asks for the following page. Any other value notifies
                    // nothing.
                    int what = msg.arg2;
                    if (what == 0) {
                        activity.adapter.notifyDataSetChanged();
                    }

                    if (what==1){
                        activity.adapter.notifyDataSetChanged();
                        activity.currentPage++;
                    }


                }


                if (activity.swipeRefreshLayout.isRefreshing()) {
                    activity.swipeRefreshLayout.setRefreshing(false);
                }
                activity.refreshing = false;

                break;


            case 2:

               // Only a failure while currentPage is 1 empties the screen. A failed later page
               // keeps the rows already shown.
               if(activity.currentPage == 1){
                   activity.rootLayout.removeViewInLayout(activity.swipeRefreshLayout);
                   activity.rootLayout.setBackgroundResource(R.drawable.my_task_null);
               }
                if (activity.swipeRefreshLayout.isRefreshing()) {
                    activity.swipeRefreshLayout.setRefreshing(false);
                }
                activity.refreshing = false;

                // falls through to show the message
            case 1:

                if (msg.obj != null) {
                    ToastUtil.getInstance().showToast(activity,msg.obj.toString());
                }
                if (activity.swipeRefreshLayout.isRefreshing()) {
                    activity.swipeRefreshLayout.setRefreshing(false);
                }
                activity.refreshing = false;

                break;
            default:
                break;
        }
        return true;
    }
}
