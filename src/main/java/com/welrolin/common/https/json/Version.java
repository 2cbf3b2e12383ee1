/*
 * Version details: number, remark, address and a required flag, all kept as Strings.
 */
package com.welrolin.common.https.json;

public class Version {

	/**
	 * Compared as text, "1.10" sorts before "1.9", so ordering versions needs the parts parsed as
	 * numbers.
	 */
	private String versionNo;
	private String versionRemark;
	private String versionUrl;
	/**
	 * Text rather than boolean, so callers compare its content; it is null when absent.
	 */
	private String isRequired;

	public String getVersionNo() {
		return versionNo;
	}

	public void setVersionNo(String versionNo) {
		this.versionNo = versionNo;
	}

	public String getVersionRemark() {
		return versionRemark;
	}

	public void setVersionRemark(String versionRemark) {
		this.versionRemark = versionRemark;
	}

	public String getVersionUrl() {
		return versionUrl;
	}

	public void setVersionUrl(String versionUrl) {
		this.versionUrl = versionUrl;
	}

	public String getIsRequired() {
		return isRequired;
	}

	public void setIsRequired(String isRequired) {
		this.isRequired = isRequired;
	}
}
