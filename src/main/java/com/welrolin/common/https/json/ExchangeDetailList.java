/*
 * A total amount plus the list of exchange records it covers.
 */
package com.welrolin.common.https.json;

import java.util.ArrayList;

public class ExchangeDetailList {

	/**
	 * Boxed, so it is null when absent; it is stored as sent and not recomputed from the list
	 * entries.
	 */
	private Double totalMoney;
	private ArrayList<ExchangeDetailInfo> exchangeDetailList;

	public Double getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(Double totalMoney) {
		this.totalMoney = totalMoney;
	}

	public ArrayList<ExchangeDetailInfo> getExchangeDetailList() {
		return exchangeDetailList;
	}

	public void setExchangeDetailList(ArrayList<ExchangeDetailInfo> exchangeDetailList) {
		this.exchangeDetailList = exchangeDetailList;
	}
}
