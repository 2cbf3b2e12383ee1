package com.welrolin.homepage.model;

import com.welrolin.common.model.BaseJson;

public class SubmitSignInJson extends BaseJson {

	private SubmitSignInData data;

	public SubmitSignInData getData() {
		return data;
	}

	public void setData(SubmitSignInData data) {
		this.data = data;
	}
}
