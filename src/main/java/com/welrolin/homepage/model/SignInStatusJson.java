package com.welrolin.homepage.model;

import com.welrolin.common.model.BaseJson;

public class SignInStatusJson extends BaseJson {

	private SignInStatusData data;

	public SignInStatusData getData() {
		return data;
	}

	public void setData(SignInStatusData data) {
		this.data = data;
	}
}
