/*
 * BaseJson response whose data payload nests a DataEntity holding a single alipayAccount string.
 * Both data and the account stay null until set.
 */
package com.welrolin.common.model;

public class PayInfoJson extends BaseJson {

	private DataEntity data;

	public DataEntity getData() {
		return data;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	public static class DataEntity {
		private String alipayAccount;

		public String getAlipayAccount() {
			return alipayAccount;
		}

		public void setAlipayAccount(String alipayAccount) {
			this.alipayAccount = alipayAccount;
		}
	}
}
