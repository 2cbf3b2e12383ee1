/*
 * One earnings record tied to an ad and a user, with names, a title, an image address, two amounts
 * and a date string.
 */
package com.welrolin.common.https.json;

public class RecordList {

	private Long adId;
	private Long userId;
	private String adName;
	private String title;
	private String imageUrl;
	/**
	 * The boxed Double amounts may be null. Nothing here adds moneys and extraMoneys, so a caller
	 * that needs a sum must form it and guard against null.
	 */
	private Double moneys;
	private Double extraMoneys;
	/**
	 * Kept as text; no date parsing or format check happens here.
	 */
	private String statDate;

	public Long getAdId() {
		return adId;
	}

	public void setAdId(Long adId) {
		this.adId = adId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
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

	public Double getMoneys() {
		return moneys;
	}

	public void setMoneys(Double moneys) {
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
