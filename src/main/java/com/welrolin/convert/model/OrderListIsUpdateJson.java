/*
 * Wraps an OrderListIsUpdate payload in the BaseJson response envelope, exposed through a plain
 * getter and setter.
 */
package com.welrolin.convert.model;

import com.welrolin.common.model.BaseJson;

/**
 * 已订单状态用json
 * 
 */
public class OrderListIsUpdateJson extends BaseJson {

	private OrderListIsUpdate data;

	public OrderListIsUpdate getData() {
		return data;
	}

	public void setData(OrderListIsUpdate data) {
		this.data = data;
	}

}
