/*
 * Holds a Double money total, a Long UV count total and the ArrayList of DayProfitResult rows. The
 * totals are stored as given, not summed from the rows, so they can differ from the list.
 */
package com.welrolin.common.https.json;

import java.util.ArrayList;

public class DayProfitData {
	private Double totalMoneys;
	private Long totalUVCount;
	private ArrayList<DayProfitResult> result;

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

	public ArrayList<DayProfitResult> getResult() {
		return result;
	}

	public void setResult(ArrayList<DayProfitResult> result) {
		this.result = result;
	}
}
