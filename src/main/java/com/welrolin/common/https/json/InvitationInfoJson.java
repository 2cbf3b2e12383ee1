/*
 * Envelope whose data field is an InvitationInfoData, alongside the inherited code, isOk and
 * message fields.
 */
package com.welrolin.common.https.json;

import com.welrolin.common.model.BaseJson;

public class InvitationInfoJson extends BaseJson {

	private InvitationInfoData data;

	public InvitationInfoData getData() {
		return data;
	}

	public void setData(InvitationInfoData data) {
		this.data = data;
	}
}
