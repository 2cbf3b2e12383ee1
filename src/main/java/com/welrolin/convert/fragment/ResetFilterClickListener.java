/*
 * Clears the sub-type filter when the popup's reset control is tapped: the filtered page shows all
 * its goods again, its tab returns to the type name, and the popup closes.
 */
package com.welrolin.convert.fragment;

import android.view.View;

import com.welrolin.R;

final class ResetFilterClickListener implements View.OnClickListener {

    final MallFragment fragment;

    ResetFilterClickListener(MallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.selectedPage = -1;
        fragment.selectedItemIndex = -1;
        // The pager re-creates its goods-list pages because getItemPosition reports them as gone.
        // The strip then rebuilds its titles, so the tab highlight is applied again.
        fragment.pagerAdapter.notifyDataSetChanged();
        fragment.tabStrip.notifyDataSetChanged();
        fragment.updateTabs(fragment.contentPager.getCurrentItem());
        fragment.typePopup.adapter.notifyDataSetChanged();
        fragment.typePopup.setTitleColor(fragment.getResources().getColor(R.color.mall_hight));
        fragment.typePopup.dismiss();
    }
}
