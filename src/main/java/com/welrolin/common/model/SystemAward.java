/*
 * Holds one row with a month, a busType code, a title, a profit amount and a time value. Every
 * field is a nullable wrapper, so callers that unbox busType or month must handle null.
 */
package com.welrolin.common.model;

public class SystemAward {

	private Integer month;
	private Integer busType;
	private String title;
	private Double profit;
	private Long time;

	public Integer getMonth() {
		return month;
	}

	public void setMonth(Integer month) {
		this.month = month;
	}

	public Integer getBusType() {
		return busType;
	}

	public void setBusType(Integer busType) {
		this.busType = busType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Double getProfit() {
		return profit;
	}

	public void setProfit(Double profit) {
		this.profit = profit;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}
}
