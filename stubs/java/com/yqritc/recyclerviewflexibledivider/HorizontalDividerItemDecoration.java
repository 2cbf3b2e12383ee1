// A stand-in for the RecyclerView-FlexibleDivider library (HorizontalDividerItemDecoration), not
// rebuilt: a divider of the given height in px under each item but the last, drawn with the
// theme's list divider (or a plain grey bar when the theme has none).
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final Paint paint;
    private final int size;

    HorizontalDividerItemDecoration(Builder builder) {
        TypedArray a = builder.context.obtainStyledAttributes(new int[] { android.R.attr.listDivider });
        divider = a.getDrawable(0);
        a.recycle();
        paint = new Paint();
        paint.setColor(Color.LTGRAY);
        size = builder.size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(0, 0, 0, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= count - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            int bottom = top + size;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            } else {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    public static class Builder {

        final Context context;
        int size = 2;

        public Builder(Context context) {
            this.context = context;
        }

        /** The divider's height in px. */
        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
