/*
 * Wraps an AppInfo with a download status and exposes some of its values under other names; for
 * example, getAdId returns its app id.
 */
package com.welrolin.common.model;

import com.syteza.sadkla.os.appsum.AppInfo;

public class MyAppSummaryObject {

	/**
	 * Being a primitive int, the status reads 0 until it is set.
	 */
	private int adDownloadStatus;

	private AppInfo data;

	public int getAdDownloadStatus() {
		return adDownloadStatus;
	}

	public void setAdDownloadStatus(int adDownloadStatus) {
		this.adDownloadStatus = adDownloadStatus;
	}
	public AppInfo getData() {
		return data;
	}

	public void setData(AppInfo data) {
		this.data = data;
	}


	/****------------analyse data--------------*****/

	public int getAdId() {
		// Each derived accessor dereferences data, so calling one before setData throws
		// NullPointerException.
		return data.getAppId();
	}

	public String getIconUrl() {
		return data.getIconUrl();
	}

	public String getAppName() {
		return data.getAppName();
	}

	/***
	 *	任务步骤
	 */
	public String getTaskSteps() {
		return data.getIntroduction();
	}

	/***
	 *	广告语
	 */
	public String getAdSlogan() {
		return data.getDescription();
	}

	/***
	 *	积分
	 */
	public int getPoints() {
		return data.getPoints();
	}



}
