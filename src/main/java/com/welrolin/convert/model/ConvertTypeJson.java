/*
 * Response wrapper that adds a ConvertTypeData payload to the fields inherited from BaseJson.
 */
package com.welrolin.convert.model;

import com.welrolin.common.model.BaseJson;

public class ConvertTypeJson extends BaseJson {
	
	private ConvertTypeData data;

	public ConvertTypeData getData() {
		return data;
	}

	public void setData(ConvertTypeData data) {
		this.data = data;
	}
	
}
