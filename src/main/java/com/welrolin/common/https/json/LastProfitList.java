/*
 * One row with a Double money amount, the statisDate string and a Long UV count; the date is not
 * parsed, and both boxed numbers may be null.
 */
package com.welrolin.common.https.json;

public class LastProfitList {
	private Double moneys;
	private String statisDate;
	private Long uvCount;

	public Double getMoneys() {
		return moneys;
	}

	public void setMoneys(Double moneys) {
		this.moneys = moneys;
	}

	public String getStatisDate() {
		return statisDate;
	}

	public void setStatisDate(String statisDate) {
		this.statisDate = statisDate;
	}

	public Long getUvCount() {
		return uvCount;
	}

	public void setUvCount(Long uvCount) {
		this.uvCount = uvCount;
	}
}
