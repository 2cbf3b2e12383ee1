/*
 * Envelope whose data is one ADObjectJson object carrying an ad's image, link and lock-screen
 * list.
 */
package com.welrolin.common.https.json;

import com.welrolin.common.model.BaseJson;

public class GetStartADListJson extends BaseJson {

	private ADObjectJson data;

	public ADObjectJson getData() {
		return data;
	}

	public void setData(ADObjectJson data) {
		this.data = data;
	}
}
