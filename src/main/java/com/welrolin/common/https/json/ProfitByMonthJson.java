/*
 * Envelope whose data is a MonthProfitData with a stored total and a profit list.
 */
package com.welrolin.common.https.json;

import com.welrolin.common.model.BaseJson;

public class ProfitByMonthJson extends BaseJson {

	private MonthProfitData data;

	public MonthProfitData getData() {
		return data;
	}

	public void setData(MonthProfitData data) {
		this.data = data;
	}
}
