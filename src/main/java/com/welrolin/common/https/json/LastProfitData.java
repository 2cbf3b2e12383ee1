/*
 * Holds a Double money total, a Long UV count total and an ArrayList of LastProfitList rows. The
 * totals are stored as given and are not derived from the rows, so the two can disagree.
 */
package com.welrolin.common.https.json;

import java.util.ArrayList;

public class LastProfitData {
	private Double totalMoneys;
	private Long totalUVCount;
	private ArrayList<LastProfitList> result;

	public Double getTotalMoneys() {
		return totalMoneys;
	}

	public void setTotalMoneys(Double totalMoneys) {
		this.totalMoneys = totalMoneys;
	}

	public Long getTotalUVCount() {
		return totalUVCount;
	}

	public void setTotalUVCount(Long totalUVCount) {
		this.totalUVCount = totalUVCount;
	}

	public ArrayList<LastProfitList> getResult() {
		return result;
	}

	public void setResult(ArrayList<LastProfitList> result) {
		this.result = result;
	}
}
