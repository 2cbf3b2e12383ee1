/*
 * Response model whose data field holds a list of callback items, on top of the fields shared
 * through BaseJson.
 */
package com.welrolin.about.model;

import com.welrolin.common.model.BaseJson;

import java.util.List;

public class CallbackJson extends BaseJson {
	
	/**所有数据***/
	private List<CallBackItem> data;

	public List<CallBackItem> getData() {
		return data;
	}

	public void setData(List<CallBackItem> data) {
		this.data = data;
	}
}
