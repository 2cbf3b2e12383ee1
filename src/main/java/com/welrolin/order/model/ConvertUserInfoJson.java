/*
 * Wraps a ConvertUserInfo payload together with a numeric code, a String isOk flag and a message,
 * each stored and returned unchanged.
 */
package com.welrolin.order.model;

/**
 * 商品支付界面
 */
public class ConvertUserInfoJson {

	/**
	 * Primitive, so it reads 0 when never set, while the String fields stay null.
	 */
	private int code;
	private ConvertUserInfo data;
	private String isOk;
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setIsOk(String isOk) {
		this.isOk = isOk;
	}

	public void setData(ConvertUserInfo data) {
		this.data = data;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getIsOk() {
		return isOk;
	}

	public ConvertUserInfo getData() {
		return data;
	}

	public int getCode() {
		return code;
	}
}
