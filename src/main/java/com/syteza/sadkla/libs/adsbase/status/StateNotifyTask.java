/*
 * Invokes the container's onStateChange callback when run; callback must be non-null by then, as
 * nothing here checks it.
 */
package com.syteza.sadkla.libs.adsbase.status;

final class StateNotifyTask implements Runnable {
    final ScrollContainer owner;

    StateNotifyTask(ScrollContainer scrollcontainer) {
        owner = scrollcontainer;
    }

    @Override
    public final void run() {
        owner.callback.onStateChange();
    }
}
