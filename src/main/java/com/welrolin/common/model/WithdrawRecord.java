/*
 * Holds one record of status, card code, creation date and two amounts. All of them are kept as
 * strings, so money and realmoney need parsing before any arithmetic or comparison.
 */
package com.welrolin.common.model;

public class WithdrawRecord {

	private String status;
	private String cardCode;
	private String createDate;
	private String money;
	private String realmoney;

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

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getRealmoney() {
		return realmoney;
	}

	public void setRealmoney(String realmoney) {
		this.realmoney = realmoney;
	}
}
