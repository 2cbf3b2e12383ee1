/*
 * Envelope whose data field is a MessagesJson, alongside code, isOk and message.
 */
package com.welrolin.common.https.json;

import com.welrolin.common.model.BaseJson;

public class SystemMessageJson extends BaseJson {

	private MessagesJson data;

	public MessagesJson getData() {
		return data;
	}

	public void setData(MessagesJson data) {
		this.data = data;
	}
}
