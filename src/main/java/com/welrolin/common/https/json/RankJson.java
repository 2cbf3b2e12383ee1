/*
 * Envelope whose data field holds a RankDataJson, null until set.
 */
package com.welrolin.common.https.json;

import com.welrolin.common.model.BaseJson;

public class RankJson extends BaseJson {

	private RankDataJson data;

	public RankDataJson getData() {
		return data;
	}

	public void setData(RankDataJson data) {
		this.data = data;
	}
}
