/*
 * Envelope whose data field is typed as DepthDetialDataJson, next to the inherited code, isOk and
 * message.
 */
package com.welrolin.common.https.json;

import com.welrolin.common.model.BaseJson;

public class DepthDetialJson extends BaseJson {

	private DepthDetialDataJson data;

	public DepthDetialDataJson getData() {
		return data;
	}

	public void setData(DepthDetialDataJson data) {
		this.data = data;
	}
}
