/*
 * One row of per-date figures: a Double money amount, a Long UV count and the statisDate string.
 * The date stays text, and both boxed numbers may be null.
 */
package com.welrolin.common.https.json;

public class DayProfitResult {
	private Double moneys;
	private Long uvCount;
	private String statisDate;

	public Double getMoneys() {
		return moneys;
	}

	public void setMoneys(Double moneys) {
		this.moneys = moneys;
	}

	public Long getUvCount() {
		return uvCount;
	}

	public void setUvCount(Long uvCount) {
		this.uvCount = uvCount;
	}

	public String getStatisDate() {
		return statisDate;
	}

	public void setStatisDate(String statisDate) {
		this.statisDate = statisDate;
	}
}
