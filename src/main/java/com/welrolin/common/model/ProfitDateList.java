/*
 * Groups an ArrayList of Profit rows under one date string; the list is stored and returned by
 * reference.
 */
package com.welrolin.common.model;

import java.util.ArrayList;

public class ProfitDateList {

	private String date;
	private ArrayList<Profit> list;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public ArrayList<Profit> getList() {
		return list;
	}

	public void setList(ArrayList<Profit> list) {
		this.list = list;
	}
}
