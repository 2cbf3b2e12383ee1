/*
 * Envelope whose data is a ShowProfitData holding a share title and address.
 */
package com.welrolin.common.https.json;

import com.welrolin.common.model.BaseJson;

public class ShowProfitJson extends BaseJson {

	private ShowProfitData data;

	public ShowProfitData getData() {
		return data;
	}

	public void setData(ShowProfitData data) {
		this.data = data;
	}
}
