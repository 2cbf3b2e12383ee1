/*
 * Plain holder for a reply's four envelope fields, filled through setters and read through
 * getters; no field is validated or given a default.
 */
package com.welrolin.common.https;

/**
 * 服务器返回的通用结果: {"isOk":"ok"|"error","code":..,"message":..,"data":..}
 */
public class ActionResult {

	private String isOk;
	private Integer code;
	private String message;
	/**
	 * Untyped payload: callers must cast or convert it themselves, and it is null when never set.
	 */
	private Object data;

	public String getIsOk() {
		return isOk;
	}

	public void setIsOk(String isOk) {
		this.isOk = isOk;
	}

	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
