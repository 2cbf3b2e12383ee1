/*
 * Applies a sub-type picked in the popup as the filter for the current page, so that page shows
 * only that sub-type's goods under its name, and then closes the popup.
 */
package com.welrolin.convert.fragment;

import com.welrolin.R;
import com.welrolin.convert.adapter.MenuTypeAdapter;

final class TypeSelectListener implements MenuTypeAdapter.OnMenuTypeClickListener {
    final MallFragment fragment;

    TypeSelectListener(MallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position) {
        fragment.selectedPage = fragment.contentPager.getCurrentItem();
        fragment.selectedItemIndex = position;
        fragment.pagerAdapter.notifyDataSetChanged();
        fragment.tabStrip.notifyDataSetChanged();
        fragment.updateTabs(fragment.contentPager.getCurrentItem());
        // A black popup title marks an active filter; the reset path sets the highlight color
        // back.
        fragment.typePopup.setTitleColor(fragment.getResources().getColor(R.color.black_font));
        fragment.typePopup.dismiss();
    }
}
