/*
 * Holds a prepay response envelope: a numeric code, a String isOk flag, String errorCode and
 * message, and a nested WxPrepay payload. Every value is stored and returned as given.
 */
package com.welrolin.order.model;

public class WxPrepayResult {

	/**
	 * code : 0 data : {"key":"YOUR_KEY_HERE"} errorCode :
	 * null isOk : 0 message : null
	 */

	private int code;
	private WxPrepay data;
	private String errorCode;
	private String isOk;
	private String message;

	public void setCode(int code) {
		this.code = code;
	}

	public void setData(WxPrepay data) {
		this.data = data;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setIsOk(String isOk) {
		this.isOk = isOk;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public WxPrepay getData() {
		return data;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getIsOk() {
		return isOk;
	}

	public String getMessage() {
		return message;
	}

	public static class WxPrepay {
		/**
		 * key : YOUR_KEY_HERE
		 */

		private String key;
		/**
		 * Kept as a separate String beside key; both are null until set, and nothing here links
		 * one to the other.
		 */
		private String prepayId;

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public void setPrepayId(String prepayId) {
			this.prepayId = prepayId;
		}

		public String getPrepayId() {
			return prepayId;
		}
	}
}
