/*
 * Draws a solid colored line after every visible child of a RecyclerView and reserves the same
 * space for it. getItemOffsets adds dividerSize pixels below each item (or to its right when
 * orientation is not vertical), and onDraw paints a rectangle of that size into the gap. The
 * constructor sets orientation to vertical and sizes the line at one millimetre of screen.
 */
package com.welrolin.address.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private int dividerSize = 1;
    private Paint paint;
    private int orientation = LinearLayoutManager.VERTICAL;

    public DividerItemDecoration(Context context, int color) {
        orientation = LinearLayoutManager.VERTICAL;
        // One millimetre is converted to pixels with the display's xdpi and then truncated: at
        // xdpi 320, 320 / 25.4 ≈ 12.6 becomes 12 pixels.
        dividerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1f,
                context.getResources().getDisplayMetrics());
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // The line spans the parent's width inside its padding, not the child's width.
            int left = parent.getPaddingLeft();
            int right = parent.getMeasuredWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                // The cast assumes every child was laid out by this RecyclerView and so carries
                // RecyclerView.LayoutParams.
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The rectangle starts just below the child and its bottom margin, inside the
                // offset from getItemOffsets: a child bottom of 200, margin 0 and dividerSize 12
                // give a line from 200 to 212.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + dividerSize;
                c.drawRect(left, top, right, bottom, paint);
            }
        } else {
            int top = parent.getPaddingTop();
            int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Same placement across the width: the line starts at the child's right edge plus
                // its right margin.
                int left = child.getRight() + params.rightMargin;
                int right = left + dividerSize;
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Every item gets the offset, the last one included, so a line is also drawn after the
            // final row.
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }
}
