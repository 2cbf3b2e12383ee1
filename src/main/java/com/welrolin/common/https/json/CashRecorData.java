/*
 * Holds a Double total and an ArrayList of CashRecordList entries with plain accessors. Both stay
 * null until set, and nothing here ties the total to the list.
 */
package com.welrolin.common.https.json;

import java.util.ArrayList;

public class CashRecorData {
	private Double totalMoney;
	private ArrayList<CashRecordList> records;

	public ArrayList<CashRecordList> getRecords() {
		return records;
	}

	public Double getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(Double totalMoney) {
		this.totalMoney = totalMoney;
	}

	public void setRecords(ArrayList<CashRecordList> records) {
		this.records = records;
	}
}
