/*
 * Holds one row keyed by adId and userId, with display text, an image URL, two amounts and a
 * statDate string. The accessors pass values through unchanged.
 */
package com.welrolin.common.model;

public class Profit {

	private String adId;
	private String userId;
	private String adName;
	private String title;
	private String imageUrl;
	/**
	 * The main amount is kept as text while extraMoneys is a Double, so combining the two needs
	 * parsing first; nothing here checks the text's format.
	 */
	private String moneys;
	private Double extraMoneys;
	private String statDate;

	public String getAdId() {
		return adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAdName() {
		return adName;
	}

	public void setAdName(String adName) {
		this.adName = adName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getMoneys() {
		return moneys;
	}

	public void setMoneys(String moneys) {
		this.moneys = moneys;
	}

	public Double getExtraMoneys() {
		return extraMoneys;
	}

	public void setExtraMoneys(Double extraMoneys) {
		this.extraMoneys = extraMoneys;
	}

	public String getStatDate() {
		return statDate;
	}

	public void setStatDate(String statDate) {
		this.statDate = statDate;
	}
}
