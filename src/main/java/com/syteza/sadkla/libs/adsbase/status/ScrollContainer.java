package com.syteza.sadkla.libs.adsbase.status;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Pull-to-refresh layout: a StatusView header above one content view. Pulling the content down
 * while it is scrolled to its top reveals the header; releasing past the header's height starts a
 * refresh (callback.onStateChange()), which ends with onRefreshComplete().
 */
public abstract class ScrollContainer extends LinearLayout {

    StateView stateView;
    StateCallback callback;
    /** Height of the header. */
    int offset;
    boolean scrolling;

    private float downY = -1;
    private ScrollAnimator animator;

    public ScrollContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
        stateView = new StatusView(context);
        addView(stateView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        getViewTreeObserver().addOnGlobalLayoutListener(new LayoutOnceListener(this));
    }

    /** The scrolling content below the header. */
    protected abstract View getContentView();

    public final void setOnRefreshListener(StateCallback callback) {
        this.callback = callback;
    }

    /** Ends a refresh: the header slides back and returns to idle. */
    public final void onRefreshComplete() {
        post(new ScrollResetTask(this));
    }

    /** First layout: the header's height is known, so the header is tucked away above the top. */
    final void onLayoutReady() {
        offset = stateView.getHeight();
        setPadding(0, -offset, 0, 0);
        post(new LayoutRequestTask(this));
    }

    final void onScrollReset() {
        postDelayed(new ResetStateTask(this), 150L);
    }

    /** Slides the view by -dy from where it is now. */
    static void moveHeader(ScrollContainer sc, int dy) {
        if (sc.animator != null) {
            sc.animator.running = false;
        }
        sc.animator = new ScrollAnimator(sc, sc.getScrollY(), sc.getScrollY() - dy);
        sc.post(sc.animator);
    }

    private boolean contentAtTop() {
        View content = getContentView();
        return content == null || content.getScrollY() <= 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (stateView.getState() == StatusState.LOADING || scrolling) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY >= 0 && ev.getY() - downY > 10 && contentAtTop()) {
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (stateView.getState() == StatusState.LOADING) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                int pulled = Math.max(0, Math.round((ev.getY() - downY) / 2));
                scrollTo(0, -pulled);
                stateView.setState(pulled >= offset ? StatusState.EXPANDED : StatusState.COLLAPSED);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                if (stateView.getState() == StatusState.EXPANDED && callback != null) {
                    stateView.setState(StatusState.LOADING);
                    moveHeader(this, getScrollY() + offset);
                    post(new StateNotifyTask(this));
                } else {
                    moveHeader(this, getScrollY());
                    stateView.setState(StatusState.IDLE);
                }
                return true;
        }
        return false;
    }
}
