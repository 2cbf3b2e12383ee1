/*
 * Holds the Order that a BaseJson response carries in its data field.
 */
package com.welrolin.order.model;

import com.welrolin.common.model.BaseJson;
import com.welrolin.convert.model.Order;

public class OrderJson extends BaseJson {

	private Order data;

	public Order getData() {
		return data;
	}

	public void setData(Order data) {
		this.data = data;
	}
}
