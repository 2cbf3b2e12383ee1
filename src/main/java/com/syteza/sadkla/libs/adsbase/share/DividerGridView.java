/*
 * Draws separator lines over a grid of equally wide cells after the normal child drawing, so the
 * lines sit on top of the items. The column count comes from the grid width divided by the first
 * child's width, and the row count from the child count. Lines are styled using the owning share
 * dialog's context.
 */
package com.syteza.sadkla.libs.adsbase.share;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;

import com.syteza.sadkla.libs.system.DisplayUtil;

final class DividerGridView extends GridView {

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View view = getChildAt(0);
        // Column count is the number of whole cells that fit; e.g. 600 px wide with 200 px cells
        // gives 3.
        int w = getWidth() / view.getWidth();
        int count = getChildCount();
        // Ceiling division: 7 children in 3 columns gives 7/3 = 2 plus 1 for the remainder, so 3
        // rows.
        int rows = count % w != 0 ? count / w + 1 : count / w;
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(DisplayUtil.dpToPx(dialog.context, 1.0f));
        paint.setColor(Color.parseColor(""));
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Vertical line on the right edge of every cell except the last in its row, trimmed by
            // 20% of the cell height at top and bottom.
            if ((i + 1) % w != 0)
                canvas.drawLine(child.getRight(), child.getTop()
                        + (int)(0.20000000000000001D * (double)child.getHeight()), child.getRight(), child.getBottom() - (int)(0.20000000000000001D * (double)child.getHeight()), paint);
            // Horizontal line under each cell not in the final row; with 3 rows of 3 that is the
            // first 6 cells.
            if (i + 1 <= (rows - 1) * w)
                canvas.drawLine(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom(), paint);
        }

    }

    final ShareDialog dialog;

    public DividerGridView(ShareDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }
}
