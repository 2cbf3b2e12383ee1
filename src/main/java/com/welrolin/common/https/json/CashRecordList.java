/*
 * One cash record, with status, card code and creation date as text and two amounts.
 */
package com.welrolin.common.https.json;

public class CashRecordList {

	private String status;
	private String cardCode;
	private String createDate;
	/**
	 * Boxed Double, so it can be null; unboxing a null into a double throws NullPointerException.
	 */
	private Double money;
	/**
	 * Held apart from money; nothing here derives one amount from the other.
	 */
	private Double realmoney;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCardCode() {
		return cardCode;
	}

	public void setCardCode(String cardCode) {
		this.cardCode = cardCode;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public Double getMoney() {
		return money;
	}

	public void setMoney(Double money) {
		this.money = money;
	}

	public Double getRealmoney() {
		return realmoney;
	}

	public void setRealmoney(Double realmoney) {
		this.realmoney = realmoney;
	}
}
