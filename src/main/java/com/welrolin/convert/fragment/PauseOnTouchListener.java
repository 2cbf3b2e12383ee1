/*
 * Pauses banner auto-scroll while a finger is down or moving on the banner, and resumes it when
 * the finger lifts or the touch is cancelled.
 */
package com.welrolin.convert.fragment;

import android.view.MotionEvent;
import android.view.View;

final class PauseOnTouchListener implements View.OnTouchListener {

    final MallFragment fragment;

    PauseOnTouchListener(MallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                fragment.touchPaused = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                fragment.touchPaused = false;
                break;
            default:
                break;
        }
        // Returning false leaves the touch to the banner pager, so swiping still works.
        return false;
    }
}
