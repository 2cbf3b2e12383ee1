/*
 * Envelope whose data is an ExchangeDetailList holding a total and its exchange records.
 */
package com.welrolin.common.https.json;

import com.welrolin.common.model.BaseJson;

public class GetExchangeRecordJson extends BaseJson {

	private ExchangeDetailList data;

	public ExchangeDetailList getData() {
		return data;
	}

	public void setData(ExchangeDetailList data) {
		this.data = data;
	}
}
