/*
 * Holds one region's id, code, name, parent id and level, all as strings, with pass-through
 * accessors. Because level is text, comparing levels numerically needs parsing first.
 */
package com.welrolin.common.model;

public class Region {

	private String regionId;
	private String regionCode;
	private String regionName;
	private String parentId;
	private String level;

	public String getRegionId() {
		return regionId;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}
}
