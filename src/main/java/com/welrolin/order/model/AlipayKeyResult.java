/*
 * Holds a response envelope whose payload is one key string. Around it sit a numeric code, an isOk
 * flag kept as a String, and errorCode and message typed as Object, all with plain getters and
 * setters and no checks.
 */
package com.welrolin.order.model;

public class AlipayKeyResult {

	/**
	 * code : 0 data : {"key":""} errorCode : null isOk : 0 message : null
	 */

	private int code;
	private AlipayKey data;
	/**
	 * Typed as Object, so it can hold any kind of value; callers must cast it and handle null,
	 * which is its default.
	 */
	private Object errorCode;
	private String isOk;
	private Object message;

	public void setCode(int code) {
		this.code = code;
	}

	public void setData(AlipayKey data) {
		this.data = data;
	}

	public void setErrorCode(Object errorCode) {
		this.errorCode = errorCode;
	}

	public void setIsOk(String isOk) {
		this.isOk = isOk;
	}

	public void setMessage(Object message) {
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public AlipayKey getData() {
		return data;
	}

	public Object getErrorCode() {
		return errorCode;
	}

	public String getIsOk() {
		return isOk;
	}

	public Object getMessage() {
		return message;
	}

	public static class AlipayKey {

		private String key;

		public void setKey(String key) {
			this.key = key;
		}

		public String getKey() {
			return key;
		}
	}
}
