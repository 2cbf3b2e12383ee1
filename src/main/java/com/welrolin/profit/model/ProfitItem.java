/*
 * Pairs one money amount with the date string it is recorded under, as one entry of ProfitInfo's
 * item list.
 */
package com.welrolin.profit.model;

import java.math.BigDecimal;

public class ProfitItem {
	
	/**
	 * BigDecimal equals also compares scale, so 1.0 and 1.00 differ; use compareTo for value
	 * checks.
	 */
	private BigDecimal moneys;
	
	private String statisDate;

	public BigDecimal getMoneys() {
		return moneys;
	}

	public void setMoneys(BigDecimal moneys) {
		this.moneys = moneys;
	}

	public String getStatisDate() {
		return statisDate;
	}

	public void setStatisDate(String statisDate) {
		this.statisDate = statisDate;
	}

}
