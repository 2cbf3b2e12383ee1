/*
 * A horizontal row of round dots for a looping pager. setIndicator builds two shared backgrounds,
 * an outlined white circle and a filled white circle, then creates one dot per real page with the
 * first dot filled. LoopPageChangeListener reads the two drawables through the getters to restyle
 * the dots when the page changes, so setIndicator has to run before that.
 */
package com.lanterel.androidinfiniteloopviewpager;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ViewPagerLoopIndicator extends LinearLayout {

	/**
	 * 未选中状态背景
	 */
	private GradientDrawable gdOval;

	/**
	 * 选中状态背景
	 */
	private GradientDrawable gdOvalHight;

	public ViewPagerLoopIndicator(Context context) {
		super(context);
	}

	public ViewPagerLoopIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewPagerLoopIndicator(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public ViewPagerLoopIndicator(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);

	}

	/**
	 * length is the real page count; zero or less leaves the row empty after clearing it.
	 */
	public void setIndicator(int length) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// 边界宽度
		int border = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, dm);
		gdOval = new GradientDrawable();
		gdOval.setShape(GradientDrawable.OVAL);
		gdOval.setColor(Color.TRANSPARENT);
		gdOval.setStroke(border, Color.WHITE);

		gdOvalHight = new GradientDrawable();
		gdOvalHight.setShape(GradientDrawable.OVAL);
		gdOvalHight.setColor(Color.WHITE);
		gdOvalHight.setStroke(border, Color.WHITE);
		
		// Clearing first makes a repeated call replace the dots instead of adding to them.
		removeAllViews();

		// 宽度
		for (int i = 0; i < length; i++) {
			// Each dot is 8 dp square with 2 dp on either side, converted to pixels for the
			// current screen density.
			int width = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 8, dm);
			// 外间距
			int margin = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 2, dm);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,
					width);
			lp.setMargins(margin, 0, margin, 0);
			ImageView view = new ImageView(getContext());
			if (i == 0) {
				// setBackground exists only from API 16; older versions use setBackgroundDrawable.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					view.setBackground(gdOvalHight);
				} else {
					view.setBackgroundDrawable(gdOvalHight);
				}
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					view.setBackground(gdOval);
				} else {
					view.setBackgroundDrawable(gdOval);
				}
			}
			view.setTag(i);
			view.setLayoutParams(lp);
			addView(view);
		}

	}

	public GradientDrawable getGdOval() {
		return gdOval;
	}

	/**
	 * The setters change the drawables used by later page changes but do not restyle dots already
	 * shown, and the next setIndicator call overwrites them.
	 */
	public void setGdOval(GradientDrawable gdOval) {
		this.gdOval = gdOval;
	}

	public GradientDrawable getGdOvalHight() {
		return gdOvalHight;
	}

	public void setGdOvalHight(GradientDrawable gdOvalHight) {
		this.gdOvalHight = gdOvalHight;
	}

}
