/*
 * Copies a goods-detail response into the static goodsItem shared through GoodsDetailActivity,
 * then loads that item's detail page into the activity's web view. The loading dialog is closed
 * first, whatever the outcome.
 */
package com.welrolin.order;

import com.android.volley.Response;
import com.welrolin.common.utils.AppUtils;
import com.welrolin.common.view.LoadingDialog;
import com.welrolin.convert.model.GoodsItem;
import com.welrolin.order.model.GoodsDetailData;

final class GoodsDetailResponseListener implements Response.Listener {

    final String goodsId;

    GoodsDetailResponseListener(final GoodsDetailActivity activity, final LoadingDialog dialog, final String goodsId) {
        this.activity = activity;
        this.dialog = dialog;
        this.goodsId = goodsId;
    }

    final LoadingDialog dialog;
    final GoodsDetailActivity activity;

    public final void onResponse(Object response) {

        GoodsDetailData json = (GoodsDetailData) response;
        if (dialog.isShowing()) dialog.dismiss();
        // A null body or "error" leaves the item and the web view untouched; any other isOk that
        // is not "ok" also matches neither branch.
        if (json == null || "error".equals(json.getIsOk())) {

        } else if ("ok".equals(json.getIsOk())) {
            GoodsDetailData.DataEntity data = json.getData();
            // goodsItem is static, so it is created only when absent and otherwise overwritten
            // field by field, and other screens reading it see these values.
            if (GoodsDetailActivity.goodsItem == null) GoodsDetailActivity.goodsItem = new GoodsItem();
            // Long.valueOf throws NumberFormatException if goodsId is not a plain decimal number,
            // for example "12a".
            GoodsDetailActivity.goodsItem.setGoodsId(Long.valueOf(goodsId));
            GoodsDetailActivity.goodsItem.setGoodsName(data.getGoodsName());
            GoodsDetailActivity.goodsItem.setGoodsTypeId(data.getGoodsTypeId());
            GoodsDetailActivity.goodsItem.setGoodsPrice(data.getPrice());
            GoodsDetailActivity.goodsItem.setGoodsPorpeityId(data.getGoodsPorpeityId());
            GoodsDetailActivity.goodsItem.setGoodsRemainNums(data.getRemainNum());
            // The same remaining count is written through both setters.
            GoodsDetailActivity.goodsItem.setRemainNum(data.getRemainNum());
            GoodsDetailActivity.goodsItem.setGoodsDetailUrl(data.getGoodsDetailUrl());
            // The detail path is appended straight after the fixed base address with no separator
            // added; for example, "goods/7.html" is loaded as that base followed by
            // "goods/7.html".
            AppUtils.startWebView("http://api.shop.example/" + GoodsDetailActivity.goodsItem.getGoodsDetailUrl(), activity.webView);
        }
    }

}
