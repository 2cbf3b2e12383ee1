/*
 * Keeps a looping pager's selection on real pages. Selecting a wrap-around copy at either end
 * jumps, without animation, to the real page it copies. Selecting a real page fills its dot in the
 * linked indicator.
 */
package com.lanterel.androidinfiniteloopviewpager;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

public final class LoopPageChangeListener implements ViewPager.OnPageChangeListener {

	private ViewPager viewpager;

	ViewPagerLoopIndicator indicator;

	public LoopPageChangeListener(ViewPager viewpager) {
		this.viewpager = viewpager;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// The adapter holds two extra copies, so count is the number of real pages; for example, 5
		// views give count 3 and real pages 1 to 3.
		int count = viewpager.getAdapter().getCount() - 2;
		int tempIndex = position;
		if (position == 0) {
			tempIndex = count;
		} else if (position == count + 1) {
			tempIndex = 1;
		} else if (position > 0 && position <= count) {
			// Real pages start at 1, while indicator dots start at 0.
			int currentIndex = position - 1;
			if (indicator != null) {
				// 设置指示器当前状态
				int childCount = indicator.getChildCount();
				for (int i = 0; i < childCount; i++) {
					ImageView view = (ImageView) indicator.getChildAt(i);
					if (currentIndex == i) {
						GradientDrawable gdOvalHight = indicator
								.getGdOvalHight();
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							view.setBackground(gdOvalHight);
						} else {
							view.setBackgroundDrawable(gdOvalHight);
						}
					} else {
						GradientDrawable gdOval = indicator.getGdOval();
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							view.setBackground(gdOval);
						} else {
							view.setBackgroundDrawable(gdOval);
						}
					}
				}
			}
		}
		if (position != tempIndex) {
			// The jump to page 1 or to page count fires onPageSelected again, and that second call
			// updates the indicator.
			viewpager.setCurrentItem(tempIndex, false);
		}
	}

}
