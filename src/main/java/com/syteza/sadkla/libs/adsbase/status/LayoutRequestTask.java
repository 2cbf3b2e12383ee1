/*
 * Wraps a requestLayout call on its ScrollContainer in a Runnable, so the call can be posted or
 * delayed.
 */
package com.syteza.sadkla.libs.adsbase.status;

final class LayoutRequestTask implements Runnable {
    final ScrollContainer owner;

    LayoutRequestTask(ScrollContainer scrollcontainer) {
        owner = scrollcontainer;
    }

    @Override
    public final void run() {
        owner.requestLayout();
    }
}
