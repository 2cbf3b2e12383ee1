/*
 * Holds two Version objects, the appRenew and dataRenew Boolean flags, the qqGroup, tel and adTel
 * strings, and the Long cpaTime. It has getters and setters and no logic, and every field stays
 * null until set.
 */
package com.welrolin.common.https.json;

public class LatestVersionDataJson {
	private String qqGroup;
	private String tel;
	private String adTel;
	private Long cpaTime;
	private Version dataVersion;
	/**
	 * appRenew and dataRenew are boxed Booleans, so testing one directly in an if statement throws
	 * NullPointerException when it is null; Boolean.TRUE.equals handles that case.
	 */
	private Boolean appRenew;
	private Boolean dataRenew;
	private Version appVersion;

	public Long getCpaTime() {
		return cpaTime;
	}

	public void setCpaTime(Long cpaTime) {
		this.cpaTime = cpaTime;
	}

	public String getAdTel() {
		return adTel;
	}

	public void setAdTel(String adTel) {
		this.adTel = adTel;
	}

	public String getQqGroup() {
		return qqGroup;
	}

	public void setQqGroup(String qqGroup) {
		this.qqGroup = qqGroup;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public Version getDataVersion() {
		return dataVersion;
	}

	public void setDataVersion(Version dataVersion) {
		this.dataVersion = dataVersion;
	}

	public Boolean getAppRenew() {
		return appRenew;
	}

	public void setAppRenew(Boolean appRenew) {
		this.appRenew = appRenew;
	}

	public Version getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(Version appVersion) {
		this.appVersion = appVersion;
	}

	public Boolean getDataRenew() {
		return dataRenew;
	}

	public void setDataRenew(Boolean dataRenew) {
		this.dataRenew = dataRenew;
	}

}
