package com.welrolin.lockscreen.model;

public class LockTaskInfo {

	private String content;
	private Double dayIncome;
	private Double totalIncome;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Double getDayIncome() {
		return dayIncome;
	}

	public void setDayIncome(Double dayIncome) {
		this.dayIncome = dayIncome;
	}

	public Double getTotalIncome() {
		return totalIncome;
	}

	public void setTotalIncome(Double totalIncome) {
		this.totalIncome = totalIncome;
	}
}
