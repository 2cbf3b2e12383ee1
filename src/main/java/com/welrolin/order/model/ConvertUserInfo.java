/*
 * Carries one buyer's purchase details: delivery name, address, postcode and phone, a payName and
 * a zhifubao value, a buy quantity and a remaining balance. Each value is stored and returned as
 * given, with no validation.
 */
package com.welrolin.order.model;

/**
 * 商品支付界面
 */
public class ConvertUserInfo {

	private String address;
	/**
	 * Boxed, as is remainMoney, so both stay null until set; unboxing either in arithmetic without
	 * a null check throws NullPointerException.
	 */
	private Integer buyNum;
	private String name;
	private String payName;
	private String postcode;
	private Double remainMoney;
	private String tel;
	private String zhifubao;

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public void setPayName(String payName) {
		this.payName = payName;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setBuyNum(Integer buyNum) {
		this.buyNum = buyNum;
	}

	public void setZhifubao(String zhifubao) {
		this.zhifubao = zhifubao;
	}

	public void setRemainMoney(Double remainMoney) {
		this.remainMoney = remainMoney;
	}

	public String getPayName() {
		return payName;
	}

	public String getAddress() {
		return address;
	}

	public String getTel() {
		return tel;
	}

	public String getName() {
		return name;
	}

	public Integer getBuyNum() {
		return buyNum;
	}

	public String getZhifubao() {
		return zhifubao;
	}

	public Double getRemainMoney() {
		return remainMoney;
	}
}
