/*
 * Applies a mall reply, fresh or replayed from cache, to MallFragment. A null reply or an isOk of
 * error shows the network-error toast; only an isOk of ok is applied, and any other value is
 * ignored. Present data is stored on the fragment, and if the fragment is attached, the banner
 * adapter, goods pager, tab strip and empty-state views are rebuilt from it. The update time and
 * notification dot are handled for every ok reply.
 */
package com.welrolin.convert.fragment;

import android.util.TypedValue;
import android.view.View;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.MyApp;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.convert.adapter.MallPagerAdapter;
import com.welrolin.convert.model.GoodsItem;
import com.welrolin.convert.model.Mall;
import com.welrolin.convert.model.MallJson;
import com.lanterel.androidinfiniteloopviewpager.LoopPagerAdapter;

import java.util.ArrayList;
import java.util.List;

final class MallResponseListener implements Response.Listener {

    final MallFragment fragment;
    /**
     * The content page that was showing when the request was sent.
     */
    final int position;

    MallResponseListener(MallFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onResponse(Object response) {
        MallJson mallJson = (MallJson) response;
        if (mallJson == null) {
            ToastUtil.getInstance().showToast(fragment.getActivity(), R.string.task_list_net_error);
            return;
        }
        if ("error".equals(mallJson.getIsOk())) {
            ToastUtil.getInstance().showToast(fragment.getActivity(), R.string.task_list_net_error);
            return;
        }
        if ("ok".equals(mallJson.getIsOk())) {
            Mall mall = mallJson.getData();
            if (mall != null) {
                // Stored even when the fragment is detached, so the tab listeners see the latest
                // data.
                fragment.mall = mall;
                if (fragment.isAdded()) {
                    List<GoodsItem> gallery = mall.getBannerList();
                    int size = gallery.size();
                    LoopPagerAdapter adapter = new LoopPagerAdapter();
                    ArrayList<String> images = new ArrayList<>();
                    List<GoodsItem> banners = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        GoodsItem item = gallery.get(i);
                        if (item != null) {
                            // Appended in order, so a skipped null item leaves no gap; banners
                            // keeps the same order, so a page's index finds its own item.
                            images.add(item.getGoodsImageUrl());
                            banners.add(item);
                        }
                    }
                    adapter.setImages(images, fragment.getContext(), new BannerClickListener(fragment, banners));
                    fragment.bannerPager.setAdapterWithIndicator(adapter, fragment.bannerIndicator);
                    // An empty banner set, including one where every item was null, shows the top
                    // empty view.
                    if (adapter.getCount() == 0) {
                        fragment.topNoData.setVisibility(View.VISIBLE);
                    } else {
                        fragment.topNoData.setVisibility(View.GONE);
                    }
                    // A new adapter on the child fragment manager replaces the old one, so the
                    // pages are built again from this reply.
                    fragment.pagerAdapter = new MallPagerAdapter(fragment.getChildFragmentManager(), fragment, mall.getGoodsTypeList());
                    fragment.contentPager.setAdapter(fragment.pagerAdapter);
                    // The 2dp gap between pages becomes, for example, 6 px at a density of 3.
                    int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, fragment.getResources().getDisplayMetrics());
                    fragment.contentPager.setPageMargin(pageMargin);
                    fragment.tabStrip.setViewPager(fragment.contentPager);
                    // Highlights the first tab, which matches the page the pager shows right after
                    // the new adapter is set.
                    fragment.updateTabs(0);
                    if (mall.getGoodsTypeList().size() == 0) {
                        fragment.galleryNoData.setVisibility(View.VISIBLE);
                    } else {
                        fragment.galleryNoData.setVisibility(View.GONE);
                        // The analytics page listener is added only when there are goods types to
                        // switch between.
                        fragment.contentPager.addOnPageChangeListener(new MallPageChangeListener(fragment));
                    }
                    // Page 0 is already showing, so only a saved page above 0 that still exists is
                    // restored. Example: a reload from page 3 returns to page 3 when five types
                    // come back, but stays on page 0 when only two do.
                    if (this.position > 0 && this.position < fragment.contentPager.getAdapter().getCount()) {
                        fragment.contentPager.setCurrentItem(this.position, false);
                    }
                }
            }
            // The server's update time is saved for the order list, and hasUpdate decides the dot;
            // INVISIBLE here keeps the dot's space, while the broadcast receiver uses GONE.
            MyApp.getInstance().putString("_sp_order_list_update_time", String.valueOf(mallJson.getUpdateTime()));
            if (mallJson.isHasUpdate()) {
                fragment.notifyDot.setVisibility(View.VISIBLE);
            } else {
                fragment.notifyDot.setVisibility(View.INVISIBLE);
            }
        }
    }
}
