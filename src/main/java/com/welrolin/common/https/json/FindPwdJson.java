/*
 * Envelope whose data holds a TokenJson, null until set.
 */
package com.welrolin.common.https.json;

import com.welrolin.common.model.BaseJson;

public class FindPwdJson extends BaseJson {

	private TokenJson data;

	public TokenJson getData() {
		return data;
	}

	public void setData(TokenJson data) {
		this.data = data;
	}
}
