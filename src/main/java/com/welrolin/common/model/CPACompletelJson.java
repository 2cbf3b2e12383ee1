/*
 * Envelope whose data is a CPACompletelData result with res and msg.
 */
package com.welrolin.common.model;

public class CPACompletelJson extends BaseJson {

	private CPACompletelData data;

	public CPACompletelData getData() {
		return data;
	}

	public void setData(CPACompletelData data) {
		this.data = data;
	}
}
