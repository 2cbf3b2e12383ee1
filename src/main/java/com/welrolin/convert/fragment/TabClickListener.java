/*
 * Handles a click on the selected tab. It refills the static popup list with the tab's sub-types,
 * marking the one chosen by the filter, and opens the sub-type popup under the tab strip when the
 * tab is the current page. In every case it then moves the pager to the tab's page.
 */
package com.welrolin.convert.fragment;

import android.view.View;

import com.welrolin.convert.model.MallTypeItem;
import com.welrolin.convert.view.MallTypePopup;

final class TabClickListener implements View.OnClickListener {
    final int position;
    final MallFragment fragment;

    TabClickListener(MallFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        fragment.typeItems.clear();
        if (fragment.mall.getGoodsTypeList().get(position).getList() != null && fragment.mall.getGoodsTypeList().get(position).getList().size() > 0) {
            for (int i = 0; i < fragment.mall.getGoodsTypeList().get(this.position).getList().size(); i++) {
                MallTypeItem item = new MallTypeItem();
                // A row is marked only when the filter belongs to the current page and its index
                // matches. For example, with selectedPage 2, selectedItemIndex 1 and page 2
                // showing, the second row is marked.
                if (fragment.selectedPage == fragment.contentPager.getCurrentItem() && fragment.selectedItemIndex == i) {
                    item.setIsSelect(true);
                }
                item.setTypeItemName(fragment.mall.getGoodsTypeList().get(this.position).getList().get(i).getGoodsTypeName());
                fragment.typeItems.add(item);
            }
        }
        fragment.updateTabs(this.position);
        // A fresh popup is built on each click, wired to the listeners that set or clear the
        // filter.
        if (this.position == fragment.contentPager.getCurrentItem()) {
            fragment.typePopup = new MallTypePopup(fragment.getContext(), new TypeSelectListener(fragment), new ResetFilterClickListener(fragment), fragment.typeItems);
            if (!fragment.typePopup.isShowing()) {
                fragment.typePopup.showAsDropDown(fragment.tabStrip);
            }
        }
        fragment.contentPager.setCurrentItem(this.position);
    }
}
