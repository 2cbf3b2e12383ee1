/*
 * Loads the next page of records when the user scrolls down to within two items of the end. The
 * loading flag blocks further requests until RecordMessageCallback clears it. pageNum is raised
 * before the request, and the callback rolls it back if that page fails or comes back empty.
 */
package com.welrolin.convert;

import android.support.v7.widget.RecyclerView;

import java.math.BigDecimal;

final class RecordScrollListener extends RecyclerView.OnScrollListener {
  final ConvertRecordActivity activity;

  RecordScrollListener(ConvertRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    int lastVisiblePosition = this.activity.layoutManager.findLastVisibleItemPosition();
    this.activity.layoutManager.findFirstVisibleItemPosition();
    // For example, with 20 items the load starts once the last visible position reaches 18. The dy
    // > 0 check ignores upward scrolls.
    if (lastVisiblePosition >= this.activity.layoutManager.getItemCount() - 2 && dy > 0 && !this.activity.loading) {
      this.activity.loading = true;
      this.activity.pageNum = new BigDecimal(this.activity.pageNum.intValue()).add(BigDecimal.ONE).intValue();
      this.activity.loadRecords(2, this.activity.pageNum, this.activity.pageSize);
    } 
  }
}
