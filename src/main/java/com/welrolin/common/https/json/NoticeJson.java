/*
 * One notice with id, title, link, creation time and a read flag. All five are reference types, so
 * each may be null.
 */
package com.welrolin.common.https.json;

public class NoticeJson {

	private Long id;
	private String title;
	private String link;
	private Long createTime;
	/**
	 * Boolean, not boolean, so unboxing a null in an if condition throws NullPointerException.
	 */
	private Boolean isReading;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public Boolean getIsReading() {
		return isReading;
	}

	public void setIsReading(Boolean isReading) {
		this.isReading = isReading;
	}
}
