/*
 * Falls back to the last mall JSON saved under _sp_mall_data when the mall request fails, passing
 * the parsed result to the same response listener that handles a fresh reply.
 */
package com.welrolin.convert.fragment;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.convert.model.MallJson;
import com.welrolin.common.cache.JakeDiskLruCache;

final class MallErrorListener implements Response.ErrorListener {
    final Response.Listener listener;
    final MallFragment fragment;

    MallErrorListener(MallFragment fragment, Response.Listener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        String cache = JakeDiskLruCache.getInstance().get("_sp_mall_data");
        // If the fragment is detached or nothing has been cached, both empty-state views are shown
        // instead.
        if (!fragment.isAdded() || TextUtils.isEmpty(cache)) {
            fragment.galleryNoData.setVisibility(View.VISIBLE);
            fragment.topNoData.setVisibility(View.VISIBLE);
            return;
        }
        try {
            MallJson mall = JSON.parseObject(cache, MallJson.class);
            listener.onResponse(mall);
        } catch (Exception ex) {
            // A cached string that does not parse is only logged, and the screen is left as it
            // was.
            ex.printStackTrace();
        }
    }
}
