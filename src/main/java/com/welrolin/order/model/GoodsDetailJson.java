/*
 * Wraps a single GoodsItem as data on top of whatever BaseJson carries.
 */
package com.welrolin.order.model;

import com.welrolin.common.model.BaseJson;
import com.welrolin.convert.model.GoodsItem;

/**
 * 商品详情界面
 */
public class GoodsDetailJson extends BaseJson {

	/**
	 * 商品详情
	 */
	private GoodsItem data;

	public GoodsItem getData() {
		return data;
	}

	public void setData(GoodsItem data) {
		this.data = data;
	}
}
