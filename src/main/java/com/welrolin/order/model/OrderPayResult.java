/*
 * Holds a BaseJson response whose data field may be any object, left untyped.
 */
package com.welrolin.order.model;

import com.welrolin.common.model.BaseJson;

public class OrderPayResult extends BaseJson {

	private Object data;

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
