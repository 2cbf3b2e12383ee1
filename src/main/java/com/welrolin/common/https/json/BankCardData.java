/*
 * Holds one bank card record with a getter and setter for each field and no logic: three Long ids,
 * the card code and name, and the bing_date string.
 */
package com.welrolin.common.https.json;

public class BankCardData {

	/**
	 * The Long ids are boxed, so a missing value stays null, and unboxing one into a long would
	 * throw NullPointerException.
	 */
	private Long bank_id;
	private String bing_date;
	private String card_code;
	private Long card_id;
	private String card_name;
	private Long user_id;

	public Long getBank_id() {
		return bank_id;
	}

	public void setBank_id(Long bank_id) {
		this.bank_id = bank_id;
	}

	public String getBing_date() {
		return bing_date;
	}

	public void setBing_date(String bing_date) {
		this.bing_date = bing_date;
	}

	public String getCard_code() {
		return card_code;
	}

	public void setCard_code(String card_code) {
		this.card_code = card_code;
	}

	public Long getCard_id() {
		return card_id;
	}

	public void setCard_id(Long card_id) {
		this.card_id = card_id;
	}

	public String getCard_name() {
		return card_name;
	}

	public void setCard_name(String card_name) {
		this.card_name = card_name;
	}

	public Long getUser_id() {
		return user_id;
	}

	public void setUser_id(Long user_id) {
		this.user_id = user_id;
	}
}
