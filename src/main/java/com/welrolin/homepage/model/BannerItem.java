/*
 * Plain mutable holder for one banner entry: a numeric type, a business id, several picture and
 * link strings, task fields kept as text, and a boolean flag. Each field has a getter and a setter
 * that assign without checks, so values are whatever the caller or a JSON mapper puts in, and
 * nulls stay null.
 */
package com.welrolin.homepage.model;

public class BannerItem {

	/**
	 * type and busId are primitives, so an item whose fields were never set reads 0 here rather
	 * than null.
	 */
	private int type;
	private long busId;
	private String picUrl;
	private String pageUrl;
	private String title;
	private String imageUrl;
	private String contentUrl;
	private String taskUrl;
	/**
	 * maxTimes is held as text, not as a number, so any conversion to a count is left to whoever
	 * reads it.
	 */
	private String maxTimes;
	private String regionName;
	private String taskStatus;
	/**
	 * A primitive boolean, so the flag reads false until something sets it.
	 */
	private boolean isForgeData;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getBusId() {
		return busId;
	}

	public void setBusId(long busId) {
		this.busId = busId;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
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

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public String getTaskUrl() {
		return taskUrl;
	}

	public void setTaskUrl(String taskUrl) {
		this.taskUrl = taskUrl;
	}

	public String getMaxTimes() {
		return maxTimes;
	}

	public void setMaxTimes(String maxTimes) {
		this.maxTimes = maxTimes;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public String getTaskStatus() {
		return taskStatus;
	}

	public void setTaskStatus(String taskStatus) {
		this.taskStatus = taskStatus;
	}

	public boolean getIsForgeData() {
		return isForgeData;
	}

	public void setIsForgeData(boolean isForgeData) {
		this.isForgeData = isForgeData;
	}
}
