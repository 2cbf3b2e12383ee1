/*
 * Envelope typed with a LockDetialDataJson payload in data; data stays null until its setter runs.
 */
package com.welrolin.common.https.json;

import com.welrolin.common.model.BaseJson;

public class LockDetialJson extends BaseJson {

	private LockDetialDataJson data;

	public LockDetialDataJson getData() {
		return data;
	}

	public void setData(LockDetialDataJson data) {
		this.data = data;
	}
}
