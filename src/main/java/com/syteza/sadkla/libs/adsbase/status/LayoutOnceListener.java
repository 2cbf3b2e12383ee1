/*
 * Global-layout callback that runs ScrollContainer.onLayoutReady on the first layout pass and then
 * unregisters itself, so each registration fires once.
 */
package com.syteza.sadkla.libs.adsbase.status;

import android.view.ViewTreeObserver;

final class LayoutOnceListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ScrollContainer owner;

    LayoutOnceListener(ScrollContainer scrollcontainer) {
        owner = scrollcontainer;
    }

    @Override
    public final void onGlobalLayout() {
        owner.onLayoutReady();
        owner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
