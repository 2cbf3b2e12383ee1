/*
 * Pairs a date string with the ArrayList of RecordList entries under it; the date is kept as text
 * and never parsed here.
 */
package com.welrolin.common.https.json;

import java.util.ArrayList;

public class DateAndRecords {
	private String date;
	private ArrayList<RecordList> records;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public ArrayList<RecordList> getRecords() {
		return records;
	}

	public void setRecords(ArrayList<RecordList> records) {
		this.records = records;
	}
}
