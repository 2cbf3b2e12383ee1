/*
 * A ViewPager for LoopPagerAdapter, whose first and last pages are wrap-around copies of the real
 * pages.
 */
package com.lanterel.androidinfiniteloopviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class InfiniteLoopViewPager extends ViewPager {

	public InfiniteLoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InfiniteLoopViewPager(Context context) {
		super(context);
	}

	public final void setAdapterWithIndicator(LoopPagerAdapter adapter,
			ViewPagerLoopIndicator indicator) {
		super.setAdapter(adapter);
		// Page 0 is the copy of the last image, so page 1 is the first real page; the indicator
		// gets the count without the two copies.
		setCurrentItem(1);
		if (indicator != null) {
			indicator.setIndicator(adapter.getCount() - 2);
		}
		LoopPageChangeListener loopPageChangeListener = new LoopPageChangeListener(
				this);
		loopPageChangeListener.indicator = indicator;
		addOnPageChangeListener(loopPageChangeListener);
	}

	public void setAdapter(LoopPagerAdapter adapter) {
		setAdapterWithIndicator(adapter, null);
	}

}
