/*
 * Adds one OrderDetails payload, data, to whatever BaseJson holds. The payload is null until
 * setData is called.
 */
package com.welrolin.convert.vo;

import com.welrolin.common.model.BaseJson;
import com.welrolin.convert.model.OrderDetails;

public class ConvertRecordDetailJson extends BaseJson {

	private OrderDetails data;

	public OrderDetails getData() {
		return data;
	}

	public void setData(OrderDetails data) {
		this.data = data;
	}
}
