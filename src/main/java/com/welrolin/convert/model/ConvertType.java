/*
 * Holds one product category read as plain data: its name, subtitle, image URL, minimum exchange
 * amount and type as strings, and its list of ProductItem entries. Every property has a getter and
 * a setter and nothing is checked or converted.
 */
package com.welrolin.convert.model;

import java.io.Serializable;
import java.util.List;

public class ConvertType implements Serializable {

	/**
	 * The value is fixed so the serialization check compares this number instead of one computed
	 * from the class's shape.
	 */
	private static final long serialVersionUID = 1L;

	private String productName;
	private String productSubtitle;
	private String productImgUrl;
	/**
	 * The amount is kept as text, so any arithmetic requires the caller to parse it first.
	 */
	private String productMinExchangeAmount;
	private String productType;
	/**
	 * This stays null until setProductItems is called.
	 */
	private List<ProductItem> productItems;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductSubtitle() {
		return productSubtitle;
	}

	public void setProductSubtitle(String productSubtitle) {
		this.productSubtitle = productSubtitle;
	}

	public String getProductImgUrl() {
		return productImgUrl;
	}

	public void setProductImgUrl(String productImgUrl) {
		this.productImgUrl = productImgUrl;
	}

	public String getProductMinExchangeAmount() {
		return productMinExchangeAmount;
	}

	public void setProductMinExchangeAmount(String productMinExchangeAmount) {
		this.productMinExchangeAmount = productMinExchangeAmount;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public List<ProductItem> getProductItems() {
		return productItems;
	}

	public void setProductItems(List<ProductItem> productItems) {
		this.productItems = productItems;
	}
}
