package com.welrolin.common.model;

/**
 * Common reply envelope: isOk is "ok" or "error", message carries the server text, code the
 * numeric result (0 = success on the coded endpoints).
 */
public class BaseJson {

	private Integer code;
	private String isOk;
	private String message;

	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public String getIsOk() {
		return isOk;
	}

	public void setIsOk(String isOk) {
		this.isOk = isOk;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
