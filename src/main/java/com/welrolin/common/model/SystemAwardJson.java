/*
 * BaseJson response whose data payload is a SystemAwardData.
 */
package com.welrolin.common.model;

public class SystemAwardJson extends BaseJson {

	private SystemAwardData data;

	public SystemAwardData getData() {
		return data;
	}

	public void setData(SystemAwardData data) {
		this.data = data;
	}
}
