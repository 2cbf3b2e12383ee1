/*
 * Reply envelope that carries a list of CPATaskViewIn tasks as data beside the fields inherited
 * from BaseJson.
 */
package com.welrolin.homepage.model;

import com.welrolin.common.model.BaseJson;
import java.util.ArrayList;

public class CPATaskPoolJson extends BaseJson {

	private ArrayList<CPATaskViewIn> data;

	public ArrayList<CPATaskViewIn> getData() {
		return data;
	}

	public void setData(ArrayList<CPATaskViewIn> data) {
		this.data = data;
	}
}
