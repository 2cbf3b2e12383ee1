/*
 * Implements the hide and show callbacks of RecyclerViewScrollListener by sliding three
 * MallFragment views and resizing the list container. hide moves all three up by the top bar's
 * height and gives the list a taller target height. show moves them back and gives the list a
 * target shorter by that bar height. The taller target is cached in MallFragment.pendingPage the
 * first time hide finds it at 0 and is reused afterwards. While pendingPage is 0, show resets only
 * the translations.
 */
package com.welrolin.convert.fragment;

import android.view.animation.AccelerateDecelerateInterpolator;

import com.welrolin.common.view.RecyclerViewScrollListener;
import com.welrolin.common.view.ResizeHeightAnimation;

/**
 * RecyclerView的滚动监听
 * */
final class ScrollAnimationListener extends RecyclerViewScrollListener {
    final GoodsListFragment fragment;

    ScrollAnimationListener(GoodsListFragment fragment2) {
        fragment = fragment2;
    }

    @Override
    public final void hide() {
        // All three views shift by the top bar's height, so the bar slides up by its full height
        // and the tabs and list follow without a gap.
        fragment.topHideView.animate().translationY((float) (-fragment.topHideView.getHeight())).setInterpolator(new AccelerateDecelerateInterpolator());
        fragment.toolbarView.animate().translationY((float) (-fragment.topHideView.getHeight())).setInterpolator(new AccelerateDecelerateInterpolator());
        fragment.listParentView.animate().translationY((float) (-fragment.topHideView.getHeight())).setInterpolator(new AccelerateDecelerateInterpolator());
        
        fragment.listParentView.getLayoutParams();

        // Example: a list 1000 px high and a top bar 120 px high give pendingPage 1120. Later hide
        // calls reuse 1120 even if the measured heights change.
        int _pendingPage = fragment.mallFragment.pendingPage;
        if (_pendingPage == 0) {
            _pendingPage = (fragment.listParentView.getHeight() + fragment.topHideView.getHeight());
            fragment.mallFragment.pendingPage = _pendingPage;
        }

        // Target height is pendingPage, which is taller than the list by the top bar's height,
        // matching the upward shift applied above. It animates over 600 ms.
        final ResizeHeightAnimation ani = new ResizeHeightAnimation(fragment.listParentView, _pendingPage);
        ani.setInterpolator(new AccelerateDecelerateInterpolator());
        ani.setDuration(600);
        fragment.listParentView.startAnimation(ani);
    }

    @Override
    public final void show() {
        fragment.topHideView.animate().translationY(0.0f).setInterpolator(new AccelerateDecelerateInterpolator());
        fragment.toolbarView.animate().translationY(0.0f).setInterpolator(new AccelerateDecelerateInterpolator());
        fragment.listParentView.animate().translationY(0.0f).setInterpolator(new AccelerateDecelerateInterpolator());

        int _pendingPage = fragment.mallFragment.pendingPage;
        // A pendingPage of 0 means no target has been stored yet, so no height animation is
        // started.
        if (_pendingPage != 0) {
            fragment.listParentView.getLayoutParams();

            // Target is pendingPage minus the bar height. In the example, 1120 - 120 gives back
            // the 1000 px measured before the first hide.
            final ResizeHeightAnimation ani = new ResizeHeightAnimation(fragment.listParentView, _pendingPage - fragment.topHideView.getHeight());
            ani.setInterpolator(new AccelerateDecelerateInterpolator());
            ani.setDuration(600);
            fragment.listParentView.startAnimation(ani);
        }
    }
}
