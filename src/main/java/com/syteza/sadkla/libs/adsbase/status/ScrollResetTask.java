/*
 * Moves the header back by the current offset when a state view exists, then calls onScrollReset
 * on the container in either case.
 */
package com.syteza.sadkla.libs.adsbase.status;

final class ScrollResetTask implements Runnable {
    final ScrollContainer owner;

    ScrollResetTask(ScrollContainer scrollcontainer) {
        owner = scrollcontainer;
    }

    @Override
    public final void run() {
        if (owner.stateView != null)
            ScrollContainer.moveHeader(owner, -owner.offset);
        owner.onScrollReset();
    }
}
