/*
 * Envelope from BaseJson whose payload is typed as ADIncomeDetialDateJson; data stays null until
 * set.
 */
package com.welrolin.common.https.json;

import com.welrolin.common.model.BaseJson;

public class ADIncomeDetialJson extends BaseJson {

	private ADIncomeDetialDateJson data;

	public ADIncomeDetialDateJson getData() {
		return data;
	}

	public void setData(ADIncomeDetialDateJson data) {
		this.data = data;
	}
}
