/*
 * Holds one ad's image address, link, stop time and a list of lock-screen image addresses, with
 * plain getters and setters.
 */
package com.welrolin.common.https.json;

import java.util.List;

public class ADObjectJson {

	private String imageUrl;
	private String link;
	/**
	 * Primitive int, so an absent value reads as 0 rather than null.
	 */
	private int stopTime;
	/**
	 * May be null when never set, so callers should check it before iterating.
	 */
	private List<String> lockScreenImgList;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getStopTime() {
		return stopTime;
	}

	public void setStopTime(int stopTime) {
		this.stopTime = stopTime;
	}

	public List<String> getLockScreenImgList() {
		return lockScreenImgList;
	}

	public void setLockScreenImgList(List<String> lockScreenImgList) {
		this.lockScreenImgList = lockScreenImgList;
	}
}
