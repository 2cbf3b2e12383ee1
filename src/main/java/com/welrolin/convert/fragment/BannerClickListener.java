/*
 * Opens the goods detail for a tapped banner. When a user phone number is set, it first logs an
 * analytics event named banner with that number, the goods id and the goods name; with no number,
 * only the detail opens.
 */
package com.welrolin.convert.fragment;

import android.text.TextUtils;
import android.view.View;

import com.welrolin.common.MyApp;
import com.welrolin.convert.model.GoodsItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class BannerClickListener implements View.OnClickListener {

    final List bannerList;
    final MallFragment fragment;

    BannerClickListener(MallFragment fragment, List bannerList) {
        this.fragment = fragment;
        this.bannerList = bannerList;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view's Integer tag is used as the index into bannerList, so the list must be
        // in the same order as the banner images.
        int position = (Integer) v.getTag();
        GoodsItem goodsItem = (GoodsItem) bannerList.get(position);

        if (!TextUtils.isEmpty(MyApp.getInstance().getUserTel())) {
            Map<String, String> map = new HashMap<>();
            map.put("tel", MyApp.getInstance().getUserTel());
            map.put("goods_id", String.valueOf(goodsItem.getGoodsId()));
            map.put("goods_name", goodsItem.getGoodsName());
            com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), "banner", map);
        }

        fragment.openGoodsDetail(goodsItem);
    }
}
