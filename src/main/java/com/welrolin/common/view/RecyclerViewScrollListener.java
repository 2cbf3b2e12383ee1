/*
 * Sums vertical scrolling to decide when to call the subclass's hide or show. It uses
 * MallFragment.ready as the shared current state, which RecyclerViewOnGestureListener also reads
 * and changes through showView.
 */
package com.welrolin.common.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.welrolin.convert.fragment.MallFragment;

public abstract class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Accumulated dy, in pixels, that the sum must pass strictly before the state flips.
     */
    private static final int SCROLL_DISTANCE = 50;
    private int totalScrollDistance;
    private MallFragment mallFragment;

    public RecyclerViewScrollListener() {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // 获取RecyclerView第一个可见条目
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // 停在顶部且没有移动时不处理
        if (firstVisibleItem == 0 && dx == 0 && dy == 0) {
            return;
        }

        // 获取指示器状态
        boolean ready = mallFragment.ready;
        // 只累计与当前状态相反方向的滑动距离
        if ((dy > 0 && ready) || (dy < 0 && !ready)) {
            // Only movement against the current state counts: with ready true, dy values of 20, 20
            // and 15 add up to 55, which passes 50 and hides the view. A negative dy in between is
            // ignored rather than subtracted.
            totalScrollDistance += dy;
        }
        // 上滑；隐藏逻辑
        if (totalScrollDistance > SCROLL_DISTANCE && ready) {
            hideView();
        }// 下滑；显示逻辑
        else if (totalScrollDistance < -SCROLL_DISTANCE && !ready) {
            showView();
        }
    }

    /**
     * Resetting the total after the flip means the next flip needs a fresh 50 pixels in the other
     * direction.
     */
    private void hideView() {
        hide();
        // 修改指示器状态，为后续判断做标记
        mallFragment.ready = false;
        // 清空滑动距离
        totalScrollDistance = 0;
    }

    /**
     * Public so the gesture listener can show the view directly, which also resets the running
     * total.
     */
    public void showView() {
        show();
        // 修改指示器状态，为后续判断做标记
        mallFragment.ready = true;
        // 清空滑动距离
        totalScrollDistance = 0;
    }

    public abstract void hide();

    public abstract void show();

    public MallFragment getMallFragment() {
        return mallFragment;
    }

    public void setMallFragment(MallFragment mallFragment) {
        this.mallFragment = mallFragment;
    }
}
