/*
 * Envelope whose payload in data is typed as ShowDialogData, beside code, isOk and message.
 */
package com.welrolin.common.https.json;

import com.welrolin.common.model.BaseJson;

public class MdfAccountInfoJson extends BaseJson {

	private ShowDialogData data;

	public ShowDialogData getData() {
		return data;
	}

	public void setData(ShowDialogData data) {
		this.data = data;
	}
}
