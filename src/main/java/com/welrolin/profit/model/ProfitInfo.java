/*
 * Holds one profit summary as plain mutable fields with getters and setters and no logic or
 * validation. Money amounts are kept as Strings exactly as supplied, counts as nullable Integers,
 * and per-date entries as a list of ProfitItem. Every field stays null until its setter is called.
 */
package com.welrolin.profit.model;

import java.util.List;

public class ProfitInfo {
	
	private String headUrl;
	/**
	 * Kept as a String and never parsed here, so any date format passes through unchanged.
	 */
	private String curDate;
	/**
	 * Amounts are Strings, so this class does no arithmetic or rounding; callers must parse them
	 * before comparing or summing.
	 */
	private String totalProfit;
	private String balance;
	private String todayProfit;
	private String adProfit;
	/**
	 * Integer rather than int, so a missing count is null, and unboxing it into an int throws
	 * NullPointerException.
	 */
	private Integer taskNum;
	private Integer adTaskClickNum;
	private String appTaskProfit;
	private Integer appTaskTodayNum;
	private String lockProfit;
	private Integer lockTodayNum;
	
	/**
	 * The setter stores the caller's list reference without copying, so later changes to that list
	 * show through getItems.
	 */
	private List<ProfitItem> items;

	public List<ProfitItem> getItems() {
		return items;
	}

	public void setItems(List<ProfitItem> items) {
		this.items = items;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getCurDate() {
		return curDate;
	}

	public void setCurDate(String curDate) {
		this.curDate = curDate;
	}

	public String getTotalProfit() {
		return totalProfit;
	}

	public void setTotalProfit(String totalProfit) {
		this.totalProfit = totalProfit;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getTodayProfit() {
		return todayProfit;
	}

	public void setTodayProfit(String todayProfit) {
		this.todayProfit = todayProfit;
	}

	public String getAdProfit() {
		return adProfit;
	}

	public void setAdProfit(String adProfit) {
		this.adProfit = adProfit;
	}

	public Integer getTaskNum() {
		return taskNum;
	}

	public void setTaskNum(Integer taskNum) {
		this.taskNum = taskNum;
	}

	public Integer getAdTaskClickNum() {
		return adTaskClickNum;
	}

	public void setAdTaskClickNum(Integer adTaskClickNum) {
		this.adTaskClickNum = adTaskClickNum;
	}

	public String getAppTaskProfit() {
		return appTaskProfit;
	}

	public void setAppTaskProfit(String appTaskProfit) {
		this.appTaskProfit = appTaskProfit;
	}

	public Integer getAppTaskTodayNum() {
		return appTaskTodayNum;
	}

	public void setAppTaskTodayNum(Integer appTaskTodayNum) {
		this.appTaskTodayNum = appTaskTodayNum;
	}

	public String getLockProfit() {
		return lockProfit;
	}

	public void setLockProfit(String lockProfit) {
		this.lockProfit = lockProfit;
	}

	public Integer getLockTodayNum() {
		return lockTodayNum;
	}

	public void setLockTodayNum(Integer lockTodayNum) {
		this.lockTodayNum = lockTodayNum;
	}
}
