/*
 * Lets the refresh layout start a pull only for gestures that are mainly vertical, so children
 * that swipe sideways keep their touches. Every intercepted event goes both to the base layout and
 * to a gesture detector. The detector's listener shares the canScroll flag, and once a gesture
 * turns horizontal the flag stays false until the finger lifts.
 */
package com.welrolin.homepage.ui;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 只在纵向滑动时拦截触摸事件，横向滑动交给子控件处理
 */
public class GallerySwipeRefreshLayout extends SwipeRefreshLayout {

    private GestureDetector mGestureDetector = new GestureDetector(new YScrollDetector());
    OnTouchListener mGestureListener;
    //true可以滑动
    private boolean canScroll = true;

    public GallerySwipeRefreshLayout(Context context) {
        super(context, null);
    }

    public GallerySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Return false if we're scrolling in the x direction
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_UP){
            canScroll =true;
        }

        // The single & runs both sides on every event, so the detector sees the whole gesture;
        // interception needs both to return true.
        if (super.onInterceptTouchEvent(ev) & mGestureDetector.onTouchEvent(ev)) {
            return true;
        }

        return false;
    }

    private final class YScrollDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if(canScroll){

                // Ties count as vertical. Example: distanceX 10 and distanceY 4 makes the gesture
                // horizontal until the next ACTION_UP.
                if (Math.abs(distanceY) >= Math.abs(distanceX)) {
                    //上下滑动
                    canScroll = true;
                } else {
                    canScroll = false;
                }
            }
            return canScroll;
        }

    }
    
}
