/*
 * Envelope whose data field holds a UserInfoData profile, null until a setter fills it.
 */
package com.welrolin.common.https.json;

import com.welrolin.common.model.BaseJson;

public class AccountInfoJson extends BaseJson {

	private UserInfoData data;

	public UserInfoData getData() {
		return data;
	}

	public void setData(UserInfoData data) {
		this.data = data;
	}
}
