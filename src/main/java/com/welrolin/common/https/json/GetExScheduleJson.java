/*
 * Envelope typed so that data is an ExScheduleDataJson, next to the inherited code, isOk and
 * message.
 */
package com.welrolin.common.https.json;

import com.welrolin.common.model.BaseJson;

public class GetExScheduleJson extends BaseJson {

	private ExScheduleDataJson data;

	public ExScheduleDataJson getData() {
		return data;
	}

	public void setData(ExScheduleDataJson data) {
		this.data = data;
	}
}
