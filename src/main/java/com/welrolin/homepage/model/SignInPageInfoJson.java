package com.welrolin.homepage.model;

import com.welrolin.common.model.BaseJson;

public class SignInPageInfoJson extends BaseJson {

	private SignInPageInfoData data;

	public SignInPageInfoData getData() {
		return data;
	}

	public void setData(SignInPageInfoData data) {
		this.data = data;
	}
}
