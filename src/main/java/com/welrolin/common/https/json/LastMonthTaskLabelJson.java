/*
 * Envelope whose payload is a single String in data rather than an object.
 */
package com.welrolin.common.https.json;

import com.welrolin.common.model.BaseJson;

public class LastMonthTaskLabelJson extends BaseJson {

	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
