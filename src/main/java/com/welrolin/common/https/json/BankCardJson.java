/*
 * Envelope carrying a BankCardData payload in data alongside the inherited code, isOk and message.
 */
package com.welrolin.common.https.json;

import com.welrolin.common.model.BaseJson;

public class BankCardJson extends BaseJson {

	private BankCardData data;

	public BankCardData getData() {
		return data;
	}

	public void setData(BankCardData data) {
		this.data = data;
	}
}
