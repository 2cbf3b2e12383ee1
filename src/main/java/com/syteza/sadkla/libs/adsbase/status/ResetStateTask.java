/*
 * When run, sets the owning container's state view to StatusState.IDLE; stateView must be non-null
 * by then.
 */
package com.syteza.sadkla.libs.adsbase.status;

final class ResetStateTask implements Runnable {
    final ScrollContainer owner;

    ResetStateTask(ScrollContainer scrollcontainer) {
        owner = scrollcontainer;
    }

    @Override
    public final void run() {
        owner.stateView.setState(StatusState.IDLE);
    }
}
