/*
 * Turns a near-stationary double tap on a BannerView into a call on the owner's lifecycle object.
 * The gesture detector passes the double-tap gesture's events to onDoubleTapEvent. That method
 * stores the down and up points in fields and compares them when the up event arrives. Which hook
 * runs depends on the gesture type fixed at construction. Every other gesture callback just defers
 * to the base class.
 */
package com.syteza.sadkla.libs.adsbase.banner;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class CloseGestureListener extends GestureDetector.SimpleOnGestureListener {
    final BannerView owner;
    /**
     * Selects the hook: 2 calls onDestroy2, 3 calls onPause2, and any other value calls nothing.
     */
    private int gestureType;

    /**
     * Coordinates of the latest down and up events; nothing resets them, so they carry over from
     * one gesture to the next.
     */
    private float downX = 0;
    private float downY = 0;
    private float upX = 0;
    private float upY = 0;

    public CloseGestureListener(BannerView owner, int i) {
        super();
        this.owner = owner;
        this.gestureType = i;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        return super.onDoubleTap(e);
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        switch (e.getAction()) {
            // Other actions leave the stored points unchanged.
            case MotionEvent.ACTION_DOWN:
                this.downX = e.getX();
                this.downY = e.getY();
                break;
            case MotionEvent.ACTION_UP:
                this.upX = e.getX();
                this.upY = e.getY();
                break;
        }
        // Treat the double tap as a tap only when the finger barely moved
        if (e.getAction() == MotionEvent.ACTION_UP && Math.abs(this.downX - this.upX) < 25.0f && Math.abs(this.downY - this.upY) < 25.0f && this.owner.lifecycle != null) {
            // Example: a down at (100, 40) and an up at (120, 55) differ by 20 and 15, both under
            // 25, so the hook runs. An up at (130, 40) differs by 30 and runs nothing. Any
            // exception thrown by the hook is swallowed.
            try {
                switch (this.gestureType) {
                    case 2:
                        this.owner.lifecycle.onDestroy2();
                        break;
                    case 3:
                        this.owner.lifecycle.onPause2();
                        break;
                    default:
                        break;
                }
            } catch (Throwable th) {
            }
        }
        // Returning false leaves the event unconsumed by this callback.
        return false;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return super.onDown(e);
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        super.onLongPress(e);
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public final void onShowPress(MotionEvent e) {
        super.onShowPress(e);
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        return super.onSingleTapConfirmed(e);
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return super.onSingleTapUp(e);
    }
}
