/*
 * Passes every touch event that reaches the RecyclerView to a gesture detector without ever
 * claiming the event, so scrolling and item clicks keep working as usual. The detector's listener,
 * built in GoodsListFragment, decides what each gesture means.
 */
package com.welrolin.convert.fragment;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

/**
 * recyclerview的触摸事件拦截监听
 * */
final class GestureTouchInterceptor implements RecyclerView.OnItemTouchListener {
	//recyclerview的触摸监听本质上是通过触摸拦截，然后将拦截到的事件传入手势处理类来完成的
	
    final GoodsListFragment fragment;

    /**
     * Receives each raw event, and its OnGestureListener turns sequences of events into gesture
     * callbacks.
     */
    final GestureDetectorCompat gestureDetector;

    GestureTouchInterceptor(GoodsListFragment fragment2, GestureDetectorCompat gestureDetectorCompat) {
        fragment = fragment2;
        gestureDetector = gestureDetectorCompat;
    }

    /**拦截事件，然后传入手势处理类*/
    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    	gestureDetector.onTouchEvent(motionEvent);
        // Returning false leaves the event with the RecyclerView and its children. Returning true
        // would send the rest of the gesture to onTouchEvent below, which does nothing.
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
