/*
 * Holds the header's current and previous StatusState, and each time the state really changes
 * calls the matching one of the four show methods that subclasses implement.
 */
package com.syteza.sadkla.libs.adsbase.status;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * The pull-to-refresh header: shows each StatusState, remembering the one before.
 */
public abstract class StateView extends RelativeLayout {

    private StatusState state = StatusState.IDLE;
    private StatusState preState = StatusState.IDLE;

    public StateView(Context context) {
        super(context);
    }

    public final StatusState getState() {
        return state;
    }

    public final StatusState getPreState() {
        return preState;
    }

    public final void setState(StatusState newState) {
        // Repeating the current state is ignored; ScrollContainer sets COLLAPSED or EXPANDED on
        // every move event, so the show methods run once per change rather than once per event.
        if (newState == state) {
            return;
        }
        // The old state has to be saved before it is overwritten, or preState would equal state.
        preState = state;
        state = newState;
        switch (newState) {
            case IDLE:
                showIdle();
                break;
            case COLLAPSED:
                showCollapsed();
                break;
            case EXPANDED:
                showExpanded();
                break;
            case LOADING:
                showLoading();
                break;
        }
    }

    protected abstract void showIdle();

    protected abstract void showCollapsed();

    protected abstract void showExpanded();

    protected abstract void showLoading();
}
