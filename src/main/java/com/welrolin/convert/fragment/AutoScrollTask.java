/*
 * Advances the mall banner by one page every 5 seconds, wrapping to the first page after the last,
 * unless a touch has paused it.
 */
package com.welrolin.convert.fragment;

final class AutoScrollTask implements Runnable {
    final MallFragment fragment;

    AutoScrollTask(MallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (!fragment.touchPaused && fragment.bannerPager != null) {
            if (fragment.bannerPager.getAdapter() != null) {
                int pos = fragment.bannerPager.getCurrentItem();
                int count = fragment.bannerPager.getAdapter().getCount();
                if (count != 0) {
                    // Example: on page 2 of 3, (2 + 1) % 3 moves to page 0.
                    fragment.bannerPager.setCurrentItem((pos + 1) % count, true);
                } else {
                    fragment.bannerPager.setCurrentItem(0, true);
                }
            }
        }
        // Re-posts itself on every run, even when paused or without a pager, so the cycle only
        // ends when MallFragment.onDestroy removes it.
        fragment.handler.postDelayed(fragment.autoScrollTask, 5000);
    }
}
