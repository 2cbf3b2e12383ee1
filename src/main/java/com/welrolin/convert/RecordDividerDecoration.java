/*
 * Draws a horizontal line along the bottom edge of each child view the record list currently has
 * attached, in the division_line2 colour. The lines are painted in onDrawOver, so they sit on top
 * of the item content. onDraw and getItemOffsets only defer to the base class, so no extra space
 * is reserved for the lines.
 */
package com.welrolin.convert;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welrolin.R;

final class RecordDividerDecoration extends RecyclerView.ItemDecoration {
  final ConvertRecordActivity activity;

  /**
   * One Paint is reused for every line; its colour is set again at the start of each pass.
   */
  Paint paint = new Paint();

  RecordDividerDecoration(ConvertRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
    super.onDraw(canvas, recyclerView, state);
  }

  @Override
  public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
    super.onDrawOver(canvas, recyclerView, state);
    // The colour is looked up from resources on every draw pass rather than once at construction.
    this.paint.setColor(this.activity.getResources().getColor(R.color.division_line2));
    // Only attached children are visited, so the work per frame scales with the visible items, not
    // with the size of the list.
    int childCount = recyclerView.getChildCount();
    for (int index = 0; index < childCount; index++) {
      View view = recyclerView.getChildAt(index);
      drawDividerBelow(canvas, view);
    }
  }

  private void drawDividerBelow(Canvas canvas, View view) {
    // The line spans the child's own left and right bounds at the y of its bottom edge, so it
    // follows the item's width.
    canvas.drawLine(view.getLeft(), view.getBottom(), view.getRight(), view.getBottom(), this.paint);
  }

  @Override
  public final void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, recyclerView, state);
  }
}
