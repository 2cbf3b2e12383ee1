/*
 * Pairs a sysProfit amount with an ArrayList of SystemAward rows and is carried as
 * SystemAwardJson's data payload. The list is stored and returned by reference.
 */
package com.welrolin.common.model;

import java.util.ArrayList;

public class SystemAwardData {

	private Double sysProfit;
	private ArrayList<SystemAward> profitList;

	public Double getSysProfit() {
		return sysProfit;
	}

	public void setSysProfit(Double sysProfit) {
		this.sysProfit = sysProfit;
	}

	public ArrayList<SystemAward> getProfitList() {
		return profitList;
	}

	public void setProfitList(ArrayList<SystemAward> profitList) {
		this.profitList = profitList;
	}
}
