/*
 * A result pair: a numeric res, held as a primitive long that defaults to 0, and a message String.
 */
package com.welrolin.common.model;

public class CPACompletelData {

	private long res;
	private String msg;

	public long getRes() {
		return res;
	}

	public void setRes(long res) {
		this.res = res;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
