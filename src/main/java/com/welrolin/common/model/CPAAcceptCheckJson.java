/*
 * Envelope whose data field holds a CPAcceptCheck, null until set.
 */
package com.welrolin.common.model;

public class CPAAcceptCheckJson extends BaseJson {

	private CPAcceptCheck data;

	public CPAcceptCheck getData() {
		return data;
	}

	public void setData(CPAcceptCheck data) {
		this.data = data;
	}
}
