/*
 * Reply envelope that adds a single CPATaskViewIn as data to the fields inherited from BaseJson.
 */
package com.welrolin.homepage.model;

import com.welrolin.common.model.BaseJson;

public class CPATaskDetJson extends BaseJson {

	private CPATaskViewIn data;

	public CPATaskViewIn getData() {
		return data;
	}

	public void setData(CPATaskViewIn data) {
		this.data = data;
	}
}
