/*
 * Scrolls its ScrollContainer vertically from startY to endY over 150 ms with deceleration,
 * re-posting itself every 8 ms until it reaches endY or running is cleared. The first run only
 * records the start time, and the container's scrolling flag stays set until the loop stops.
 */
package com.syteza.sadkla.libs.adsbase.status;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

final class ScrollAnimator implements Runnable
{

    public ScrollAnimator(ScrollContainer owner, int startY, int endY)
    {
        this.owner = owner;
        currentY = -1;
        running = true;
        startTime = -1L;
        this.startY = startY;
        this.endY = endY;
        duration = 150L;
        distance = startY - endY;
        interpolator = new DecelerateInterpolator();
    }

    @Override
    public final void run()
    {
        if (duration <= 0L)
        {
            owner.scrollTo(0, endY);
        } else
        {
            owner.scrolling = true;
            if (startTime == -1L)
                startTime = System.currentTimeMillis();
            else
            {
                // Elapsed time as thousandths of the duration: 75 ms of 150 gives 500, and the
                // clamp holds late frames at 1000.
                long l = Math.max(Math.min(1000L * (System.currentTimeMillis() - startTime) / duration, 1000L), 0L);
                int i = Math.round((float)distance * interpolator.getInterpolation((float)l / 1000F));
                // At 1000 the interpolation is 1, so i equals distance and currentY lands exactly
                // on endY, ending the loop.
                currentY = startY - i;
                owner.scrollTo(0, currentY);
            }
            if (running && endY != currentY)
                owner.postDelayed(this, 8L);
            else
                owner.scrolling = false;
        }
    }

    private final int distance;
    private final int endY;
    private final Interpolator interpolator;
    final ScrollContainer owner;
    boolean running;
    private final int startY;
    private final long duration;
    private int currentY;
    private long startTime;
}
