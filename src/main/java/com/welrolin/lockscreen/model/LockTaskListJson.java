package com.welrolin.lockscreen.model;

import com.welrolin.common.model.BaseJson;
import java.util.List;

public class LockTaskListJson extends BaseJson {

	private List<LockTask> data;

	public List<LockTask> getData() {
		return data;
	}

	public void setData(List<LockTask> data) {
		this.data = data;
	}
}
