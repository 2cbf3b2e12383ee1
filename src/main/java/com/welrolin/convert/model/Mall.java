/*
 * Payload of MallJson, holding a banner goods list and a goods type list. Both lists are stored
 * and returned as plain references, so they are null until set.
 */
package com.welrolin.convert.model;

import java.util.List;

public class Mall {

    /**
     * Banner entries reuse GoodsItem, so a banner carries the same fields as a list item.
     */
    private List<GoodsItem> bannerList;

    private List<GoodTypes> goodsTypeList;

    /**
     * banner图列表
     *
     * @return bannerList
     */
    public List<GoodsItem> getBannerList() {
        return this.bannerList;
    }

    /**
     * banner图列表
     *
     * @param bannerList
     */
    public void setBannerList(final List<GoodsItem> bannerList) {
        this.bannerList = bannerList;
    }

    /**
     * 商品分类列表
     *
     * @return goodsTypeList
     */
    public List<GoodTypes> getGoodsTypeList() {
        return this.goodsTypeList;
    }

    /**
     * 商品分类列表
     *
     * @param goodsTypeList
     */
    public void setGoodsTypeList(final List<GoodTypes> goodsTypeList) {
        this.goodsTypeList = goodsTypeList;
    }

}
