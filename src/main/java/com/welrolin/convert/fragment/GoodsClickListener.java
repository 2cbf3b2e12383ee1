/*
 * Turns an adapter item click into opening the detail view of the matching goods entry through the
 * owning fragment's MallFragment.
 */
package com.welrolin.convert.fragment;

import com.welrolin.convert.adapter.GoodsAdapter;

/**
 * GoodsAdapter相关点击事件，单独在此实现
 * */
final class GoodsClickListener implements GoodsAdapter.OnGoodsClickListener {
    final GoodsListFragment fragment;

    GoodsClickListener(GoodsListFragment fragment2) {
        fragment = fragment2;
    }

    @Override
    public final void onItemClick(int i) {
        // i is the adapter position, used directly as an index into the same list object the
        // adapter was built with.
        fragment.mallFragment.openGoodsDetail(fragment.goodsList.get(i));
    }
}
