/*
 * One invite entry: a number, nickname, icon address and amount.
 */
package com.welrolin.common.https.json;

public class InviteListJson {

	/**
	 * Boxed Integer, so null is possible, and unboxing a null throws.
	 */
	private Integer number;
	private String nickName;
	private String iconUrl;
	/**
	 * Kept as text, so parse it before doing arithmetic.
	 */
	private String money;

	public Integer getNumber() {
		return number;
	}

	public void setNumber(Integer number) {
		this.number = number;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}
}
