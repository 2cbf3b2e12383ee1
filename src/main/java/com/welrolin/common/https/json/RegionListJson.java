/*
 * Envelope whose data is a list of Region entries. It is null, not empty, if the setter never ran.
 */
package com.welrolin.common.https.json;

import com.welrolin.common.model.BaseJson;
import com.welrolin.common.model.Region;
import java.util.ArrayList;

public class RegionListJson extends BaseJson {

	private ArrayList<Region> data;

	public ArrayList<Region> getData() {
		return data;
	}

	public void setData(ArrayList<Region> data) {
		this.data = data;
	}
}
