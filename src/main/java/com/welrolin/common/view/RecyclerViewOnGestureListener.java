/*
 * Handles flings on a linear list so a view hidden by a RecyclerViewScrollListener can be brought
 * back. When the list is at its first item, the finger moves down the screen and
 * MallFragment.ready is false, it calls the listener's showView. All three fields come from
 * setters and must be set before any fling.
 */
package com.welrolin.common.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.welrolin.convert.fragment.MallFragment;

public class RecyclerViewOnGestureListener extends GestureDetector.SimpleOnGestureListener {

    private RecyclerView recyclerView;
    private RecyclerViewScrollListener recyclerViewScrollListener;
    private MallFragment mallFragment;

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // 找到第一个可见条目
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // 判断上下滑
        float e1y = e1.getY();
        float e2y = e2.getY();
        // Screen y grows downward, so up is true when the fling ends lower than it began, for
        // example e1 at 300 and e2 at 420.
        boolean up = e2y - e1y > 0 ? true : false;

        // 获取指示器状态
        boolean ready = mallFragment.ready;

        if (firstVisibleItem == 0 && up && !ready) {
            recyclerViewScrollListener.showView();
        }

        // The show decision is only a side effect; the fling result is left to the superclass.
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public RecyclerViewScrollListener getRecyclerViewScrollListener() {
        return recyclerViewScrollListener;
    }

    public void setRecyclerViewScrollListener(RecyclerViewScrollListener recyclerViewScrollListener) {
        this.recyclerViewScrollListener = recyclerViewScrollListener;
    }

    public MallFragment getMallFragment() {
        return mallFragment;
    }

    public void setMallFragment(MallFragment mallFragment) {
        this.mallFragment = mallFragment;
    }
}
