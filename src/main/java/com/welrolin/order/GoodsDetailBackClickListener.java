/*
 * Back-control click listener for the goods detail screen; it only finishes the activity.
 */
package com.welrolin.order;

import android.view.View;

final class GoodsDetailBackClickListener implements View.OnClickListener {

    final GoodsDetailActivity activity;

    GoodsDetailBackClickListener(final GoodsDetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View v) {
        activity.finish();
    }

}
