/*
 * Envelope whose data field is a LatestVersionDataJson, next to the inherited code, isOk and
 * message.
 */
package com.welrolin.common.https.json;

import com.welrolin.common.model.BaseJson;

public class LatestVersionJson extends BaseJson {

	private LatestVersionDataJson data;

	public LatestVersionDataJson getData() {
		return data;
	}

	public void setData(LatestVersionDataJson data) {
		this.data = data;
	}
}
