/*
 * Draws a solid divider after each visible RecyclerView child and reserves matching space for it.
 * getItemOffsets adds dividerSize to each item's bottom edge (vertical) or right edge
 * (horizontal), and onDraw paints a rectangle into exactly that gap with the shared dividerPaint.
 * The constructor sets the orientation to vertical and converts the one-dip size to pixels, so
 * both methods use pixel values.
 */
package com.welrolin.convert.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * recycler列表线
 * 
 * 
 */
public final class ListDividerDecoration extends RecyclerView.ItemDecoration {

	// 1是纵向，0是横向
	private int orientation = LinearLayoutManager.VERTICAL;

	// 分割线大小
	private int dividerSize = 1;

	/**
	 * Created once in the constructor and reused on every onDraw call instead of being allocated
	 * on each frame.
	 */
	private Paint dividerPaint;

	/**
	 * @brief 构造函数
	 * 
	 * @param context
	 *            Android 上下文对象
	 * @param color
	 *            分割线颜色
	 */
	public ListDividerDecoration(Context context, int color) {
		// dividerSize starts at 1 and is converted below from dip to pixels, and the int cast
		// truncates: at density 1.5, 1.5 px becomes 1, and at density 3.0 it becomes 3.
		orientation = LinearLayoutManager.VERTICAL;
		// 转换屏幕像素
		dividerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerSize,
				context.getResources().getDisplayMetrics());

		dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		dividerPaint.setColor(color);
		dividerPaint.setStyle(Paint.Style.FILL);

	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		if (orientation == LinearLayoutManager.VERTICAL) {
			// Every row's line spans the list's inner width, from the left padding to the measured
			// width minus the right padding.
			final int left = parent.getPaddingLeft();
			final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
			final int childCount = parent.getChildCount();
			for (int i = 0; i < childCount; i++) {
				final View child = parent.getChildAt(i);
				final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
				// Each line starts just below the child's bottom margin, where getItemOffsets
				// added the gap, and is dividerSize tall. For example, a child ending at y 120
				// with no margin and a size of 3 gets a rectangle from 120 to 123.
				final int top = child.getBottom() + params.bottomMargin;
				final int bottom = top + dividerSize;
				c.drawRect(left, top, right, bottom, dividerPaint);
			}
		} else {
			final int top = parent.getPaddingTop();
			final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
			final int childCount = parent.getChildCount();
			for (int i = 0; i < childCount; i++) {
				final View child = parent.getChildAt(i);
				final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
				final int left = child.getRight() + params.rightMargin;
				final int right = left + dividerSize;
				c.drawRect(left, top, right, bottom, dividerPaint);
			}
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (orientation == LinearLayoutManager.VERTICAL) {
			// Only the bottom inset is set, so every item, including the last, gets a gap below it
			// for onDraw to fill.
			outRect.set(0, 0, 0, dividerSize);
		} else {
			outRect.set(0, 0, dividerSize, 0);
		}
	}
}
