/*
 * Wraps a ProfitInfo as the data payload alongside the fields inherited from BaseJson.
 */
package com.welrolin.profit.model;

import com.welrolin.common.model.BaseJson;

public class ProfitJson extends BaseJson{
	
	private ProfitInfo data;

	public ProfitInfo getData() {
		return data;
	}

	public void setData(ProfitInfo data) {
		this.data = data;
	}

}
