/*
 * Envelope pairing the inherited code, isOk and message with a CashRecorData payload in data.
 */
package com.welrolin.common.https.json;

import com.welrolin.common.model.BaseJson;

public class CashRecordJson extends BaseJson {

	private CashRecorData data;

	public CashRecorData getData() {
		return data;
	}

	public void setData(CashRecorData data) {
		this.data = data;
	}
}
