package com.welrolin.homepage.listener;

import android.support.v7.widget.RecyclerView;

/**
 * Calls onHide after the list has scrolled up more than 20 px while the bars show, and onShow
 * after it has scrolled down more than 20 px while they are hidden.
 */
public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {
	private static final int HIDE_THRESHOLD = 20;
	private int scrolledDistance = 0;
	private boolean controlsVisible = true;

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
			onHide();
			controlsVisible = false;
			scrolledDistance = 0;
		} else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
			onShow();
			controlsVisible = true;
			scrolledDistance = 0;
		}
		if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
			scrolledDistance += dy;
		}
	}

	public abstract void onHide();

	public abstract void onShow();
}
