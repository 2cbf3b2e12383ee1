/*
 * Holds one record of a month, a title, a profit amount and a time value. Every field is a wrapper
 * type, so each stays null until its setter is called.
 */
package com.welrolin.common.model;

public class Lock {

	private Integer month;
	private String title;
	private Double profit;
	private Long time;

	public Integer getMonth() {
		return month;
	}

	public void setMonth(Integer month) {
		this.month = month;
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
