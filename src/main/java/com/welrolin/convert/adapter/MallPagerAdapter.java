/*
 * Feeds the mall's content pager one goods-list page per goods type, building each page's fragment
 * from that type's nested sub-type lists. The static filter pair MallFragment.selectedPage and
 * selectedItemIndex is set by the popup listeners, and it changes two things for the filtered
 * page: its tab title shows the chosen sub-type's name instead of the type name, and its fragment
 * holds only that sub-type's goods. Because getItemPosition reports goods-list fragments as gone,
 * calling notifyDataSetChanged after the filter changes makes the pager discard and re-create them
 * through getItem, which reads the filter again.
 */
package com.welrolin.convert.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.welrolin.convert.fragment.GoodsListFragment;
import com.welrolin.convert.fragment.MallFragment;
import com.welrolin.convert.model.GoodTypes;
import com.welrolin.convert.model.GoodsItem;
import com.welrolin.convert.model.MallTypeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * viewpager 适配器，加载不同商品列表
 */
public final class MallPagerAdapter extends FragmentStatePagerAdapter {
    private List<GoodTypes> goodTypes;
    /**
     * Passed on to each GoodsListFragment that getItem creates.
     */
    private MallFragment fragment;

    public MallPagerAdapter(FragmentManager fm, MallFragment fragment, List<GoodTypes> goodTypes) {
        super(fm);
        this.goodTypes = goodTypes;
        this.fragment = fragment;
    }

    @Override
    public final int getCount() {
        // A null type list counts as zero pages, so the pager asks for no titles or fragments.
        return goodTypes == null ? 0 : goodTypes.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public final int getItemPosition(Object object) {
        // Goods-list pages answer POSITION_NONE, so notifyDataSetChanged destroys and re-creates
        // them; anything else keeps the default answer, which leaves pages in place. The match is
        // by exact class name, so a subclass would not count.
        if (!object.getClass().getName().equals(GoodsListFragment.class.getName())
                && !object.getClass().getName().equals(GoodsListFragment.class.getName())) {
            return super.getItemPosition(object);
        } else {
            return POSITION_NONE;
        }
    }

    // 设置tab的title
    @Override
    public final CharSequence getPageTitle(int position) {
        String title = "";
        if (goodTypes != null && goodTypes.get(position).getGoodsTypeName() != null) {
            // Only the filtered page, and only when it has at least one sub-type, shows a sub-type
            // name.
            if (position == MallFragment.selectedPage && !goodTypes.get(position).getList().isEmpty()) {
                new ArrayList<MallTypeItem>();
                MallTypeItem item = null;
                // Walks the sub-types, keeping the latest name and stopping at selectedItemIndex;
                // if the index is past the end, the last sub-type's name remains. Example: with
                // sub-types Phones, Laptops and Tablets and index 1 the result is Laptops, which
                // is longer than 4 characters and becomes "Lapt..".
                for (int j = 0; j < goodTypes.get(position).getList().size(); j++) {
                    item = new MallTypeItem();
                    item.setTypeItemName(goodTypes.get(position).getList().get(j).getGoodsTypeName());
                    if (j == MallFragment.selectedItemIndex) {
                        break;
                    }
                }
                // The sub-type list is not empty here, so item has been set.
                title = item.getTypeItemName().length() > 4 ? item.getTypeItemName().substring(0, 4) + ".." : item.getTypeItemName();
            } else {
                // Type names over 4 characters are cut to their first 4 plus two dots; shorter
                // names pass unchanged, and a null type name leaves the title empty.
                title = goodTypes.get(position).getGoodsTypeName().length() > 4 ? goodTypes.get(position).getGoodsTypeName().substring(0, 4) + ".." : goodTypes.get(position).getGoodsTypeName();
            }
        }
        return title;
    }

    @Override
    public final Fragment getItem(int position) {
        if (goodTypes == null) {
            return null;
        }
        GoodsListFragment fragment_;
        // The filtered page collects goods only from the sub-type at selectedItemIndex; an index
        // outside the sub-type list gives an empty page.
        if (position == MallFragment.selectedPage) {
            List<GoodsItem> goodsItems = new ArrayList<>();
            if (this.goodTypes.get(position).getList() != null && this.goodTypes.get(position).getList().size() > 0) {
                MallTypeItem item;
                for (int j = 0; j < this.goodTypes.get(position).getList().size(); j++) {
                    item = new MallTypeItem();
                    item.setTypeItemName(this.goodTypes.get(position).getList().get(j).getGoodsTypeName());
                    if (j == MallFragment.selectedItemIndex) {
                        for (GoodsItem g : this.goodTypes.get(position).getList().get(j).getList()) {
                            goodsItems.add(g);
                        }
                    }
                }
            }
            fragment_ = GoodsListFragment.newInstance(goodsItems, this.fragment);
        } else {
            // Any other page flattens the goods of all its sub-types, in sub-type order, into one
            // list.
            List<GoodsItem> goodsItems = new ArrayList<>();
            if (goodTypes.get(position).getList() != null && goodTypes.get(position).getList().size() > 0) {
                MallTypeItem item;
                for (int j = 0; j < goodTypes.get(position).getList().size(); j++) {
                    item = new MallTypeItem();
                    item.setTypeItemName(goodTypes.get(position).getList().get(j).getGoodsTypeName());
                    for (GoodsItem g : goodTypes.get(position).getList().get(j).getList()) {
                        goodsItems.add(g);
                    }
                }
            }
            fragment_ = GoodsListFragment.newInstance(goodsItems, this.fragment);
        }
        return fragment_;
    }
}
