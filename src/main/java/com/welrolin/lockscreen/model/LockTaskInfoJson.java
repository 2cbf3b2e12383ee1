package com.welrolin.lockscreen.model;

import com.welrolin.common.model.BaseJson;

public class LockTaskInfoJson extends BaseJson {

	private LockTaskInfo data;

	public LockTaskInfo getData() {
		return data;
	}

	public void setData(LockTaskInfo data) {
		this.data = data;
	}
}
