/*
 * Holds one delivery address: recipient name, phone, province, city, street address, postcode and
 * an int default flag. It is Serializable, so a whole Address can be written into an Intent extra
 * or a Bundle. The setters do no checks, so any String field may be null.
 */
package com.welrolin.address.model;

import java.io.Serializable;

public class Address implements Serializable {

	/**
	 * Fixed at 1 so that data serialized earlier still reads back after fields change, provided
	 * the value stays the same.
	 */
	private static final long serialVersionUID = 1L;

	private String addressId;
	private String name;
	private String tel;
	private String province;
	private String city;
	private String address;
	private String postcode;
	/**
	 * An int, so it is 0 until set.
	 */
	private int defaultStatus;

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public int getDefaultStatus() {
		return defaultStatus;
	}

	public void setDefaultStatus(int defaultStatus) {
		this.defaultStatus = defaultStatus;
	}
}
