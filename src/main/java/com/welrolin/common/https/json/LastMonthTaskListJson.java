/*
 * Envelope whose data is a LastMonthTaskListData payload, next to the inherited code, isOk and
 * message.
 */
package com.welrolin.common.https.json;

import com.welrolin.common.model.BaseJson;

public class LastMonthTaskListJson extends BaseJson {

	private LastMonthTaskListData data;

	public LastMonthTaskListData getData() {
		return data;
	}

	public void setData(LastMonthTaskListData data) {
		this.data = data;
	}
}
