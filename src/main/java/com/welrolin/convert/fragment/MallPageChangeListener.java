/*
 * Logs an analytics event named TabChangeEvent, with the user's phone number and the tab title,
 * each time the content pager lands on a different page and a phone number is set.
 */
package com.welrolin.convert.fragment;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.welrolin.common.MyApp;

import java.util.HashMap;
import java.util.Map;

final class MallPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final MallFragment fragment;
    private int lastPage = -1;

    MallPageChangeListener(MallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        // lastPage starts at -1, so the first selection is logged and selecting the same page
        // again is not.
        if (lastPage != position) {
            lastPage = position;
            try {
                // The title comes from getPageTitle, so names over 4 characters arrive cut short,
                // and a filtered page reports its sub-type name.
                String tagName = fragment.pagerAdapter.getPageTitle(position).toString();

                if (!TextUtils.isEmpty(MyApp.getInstance().getUserTel())) {
                    Map<String, String> map = new HashMap<>();
                    map.put("tel", MyApp.getInstance().getUserTel());
                    map.put("tabName", tagName);
                    com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), "TabChangeEvent", map);
                }

            } catch (Exception e) {
                // Failures in the title lookup or the logging are printed and ignored, so the page
                // change still goes ahead.
                e.printStackTrace();
            }
        }
    }
}
