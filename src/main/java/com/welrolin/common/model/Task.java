/*
 * Holds one task record as a mutable bean with camelCase names. Compared with TaskItemJson, most
 * counts, ids and amounts here are Strings, while auditTime and adId stay Long and
 * extraIncomePrice and extraMoneys stay Double. The class has no method that converts between the
 * two types. Every field starts null, and accessors pass values through unchanged.
 */
package com.welrolin.common.model;

public class Task {
	/**
	 * Counts such as acceptAdTimes and adTimes are strings, so arithmetic needs parsing and must
	 * allow for null or non-numeric text.
	 */
	private String acceptAdTimes;
	private String accountId;
	private String adName;
	private String adTimes;
	private String ageEnd;
	/**
	 * The extra pair stays Double while price and moneys below are String, so combining them needs
	 * a parse; for example, Double.parseDouble("1.5") + 0.5 gives 2.0.
	 */
	private Double extraIncomePrice;
	private Double extraMoneys;



	public Double getExtraIncomePrice() {
		return extraIncomePrice;
	}

	public void setExtraIncomePrice(Double extraIncomePrice) {
		this.extraIncomePrice = extraIncomePrice;
	}

	public Double getExtraMoneys() {
		return extraMoneys;
	}

	public void setExtraMoneys(Double extraMoneys) {
		this.extraMoneys = extraMoneys;
	}

	/**
	 * These fields are declared after the extra accessors; field placement has no effect on
	 * behaviour.
	 */
	private String ageStart;
	/**
	 * auditTime is the only time-named field kept numeric; startDay, endDay, startTime and endTime
	 * are strings.
	 */
	private Long auditTime;
	private String contentUrl;
	private String context;
	private String endTime;
	private String endDay;
	private String hobbyNames;
	private String imageUrl;
	/**
	 * maxTimes and minTimes are set independently; nothing here checks their order.
	 */
	private String maxTimes;
	private String minTimes;
	private String moneys;
	private String patternId;
	private String platformName;
	private String price;
	private String regionName;
	/**
	 * remainTimes is stored as given, not computed from totalTimes or times.
	 */
	private String remainTimes;
	private String sexName;
	private String startDay;
	private String startTime;
	private String status;
	/**
	 * taskId is a String here while TaskItemJson keeps task_id as a Long, so matching records
	 * across the two types needs a conversion.
	 */
	private String taskId;
	private String taskUrl;
	private String times;
	private String title;
	private String totalClick;
	private String totalTimes;
	private String typeId;
	private String typeName;
	private String uvCount;
	/**
	 * viewState has no counterpart in TaskItemJson; within this class it is read and written only
	 * through its own accessors.
	 */
	private String viewState;

	public String getAcceptAdTimes() {
		return acceptAdTimes;
	}

	public void setAcceptAdTimes(String acceptAdTimes) {
		this.acceptAdTimes = acceptAdTimes;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getAdName() {
		return adName;
	}

	public void setAdName(String adName) {
		this.adName = adName;
	}

	public String getAdTimes() {
		return adTimes;
	}

	public void setAdTimes(String adTimes) {
		this.adTimes = adTimes;
	}

	public String getAgeEnd() {
		return ageEnd;
	}

	public void setAgeEnd(String ageEnd) {
		this.ageEnd = ageEnd;
	}

	public String getAgeStart() {
		return ageStart;
	}

	public void setAgeStart(String ageStart) {
		this.ageStart = ageStart;
	}

	/**
	 * Returns the boxed Long, so unboxing a null auditTime into a long throws
	 * NullPointerException.
	 */
	public Long getAuditTime() {
		return auditTime;
	}

	public void setAuditTime(Long auditTime) {
		this.auditTime = auditTime;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getEndDay() {
		return endDay;
	}

	public void setEndDay(String endDay) {
		this.endDay = endDay;
	}

	public String getHobbyNames() {
		return hobbyNames;
	}

	public void setHobbyNames(String hobbyNames) {
		this.hobbyNames = hobbyNames;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getMaxTimes() {
		return maxTimes;
	}

	public void setMaxTimes(String maxTimes) {
		this.maxTimes = maxTimes;
	}

	public String getMinTimes() {
		return minTimes;
	}

	public void setMinTimes(String minTimes) {
		this.minTimes = minTimes;
	}

	public String getMoneys() {
		return moneys;
	}

	public void setMoneys(String moneys) {
		this.moneys = moneys;
	}

	public String getPatternId() {
		return patternId;
	}

	public void setPatternId(String patternId) {
		this.patternId = patternId;
	}

	public String getPlatformName() {
		return platformName;
	}

	public void setPlatformName(String platformName) {
		this.platformName = platformName;
	}

	/**
	 * price comes back as raw text; callers that format or sum it must parse it and handle null.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public String getRemainTimes() {
		return remainTimes;
	}

	public void setRemainTimes(String remainTimes) {
		this.remainTimes = remainTimes;
	}

	public String getSexName() {
		return sexName;
	}

	public void setSexName(String sexName) {
		this.sexName = sexName;
	}

	public String getStartDay() {
		return startDay;
	}

	public void setStartDay(String startDay) {
		this.startDay = startDay;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * status is free text; no set of allowed values is enforced here.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTaskUrl() {
		return taskUrl;
	}

	public void setTaskUrl(String taskUrl) {
		this.taskUrl = taskUrl;
	}

	public String getTimes() {
		return times;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * totalClick is a string count, unlike TaskItemJson's Long total_click.
	 */
	public String getTotalClick() {
		return totalClick;
	}

	public void setTotalClick(String totalClick) {
		this.totalClick = totalClick;
	}

	public String getTotalTimes() {
		return totalTimes;
	}

	public void setTotalTimes(String totalTimes) {
		this.totalTimes = totalTimes;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getUvCount() {
		return uvCount;
	}

	public void setUvCount(String uvCount) {
		this.uvCount = uvCount;
	}

	public String getViewState() {
		return viewState;
	}

	public void setViewState(String viewState) {
		this.viewState = viewState;
	}

	/**
	 * adId stays a Long, like ad_id in TaskItemJson.
	 */
	private Long adId;
	private String adBigPic;
	private String sharePageUrl;
	private String wexinSharePageUrl;

	public void setAdId(Long adId) {
		this.adId = adId;
	}

	public void setAdBigPic(String adBigPic) {
		this.adBigPic = adBigPic;
	}

	public void setSharePageUrl(String sharePageUrl) {
		this.sharePageUrl = sharePageUrl;
	}

	/**
	 * wexinSharePageUrl keeps that spelling, matching the TaskItemJson field name.
	 */
	public void setWexinSharePageUrl(String wexinSharePageUrl) {
		this.wexinSharePageUrl = wexinSharePageUrl;
	}

}
