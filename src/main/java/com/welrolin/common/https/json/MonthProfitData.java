/*
 * A total amount and a list of DateAndRecords entries; the total is stored as given and never
 * computed here.
 */
package com.welrolin.common.https.json;

import java.util.ArrayList;

public class MonthProfitData {

	private Double totalMoney;
	private ArrayList<DateAndRecords> profits;

	public Double getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(Double totalMoney) {
		this.totalMoney = totalMoney;
	}

	public ArrayList<DateAndRecords> getProfits() {
		return profits;
	}

	public void setProfits(ArrayList<DateAndRecords> profits) {
		this.profits = profits;
	}
}
