/*
 * Public-field holder for version-upgrade details: number, name, file URL, size, description.
 */
package com.dev.bean;

/**
 * 
 * 版本升级实体类
 * 
 */
public class DevVersionInfo {
	public int version;
	public String name;
	public String fileurl;
	public String filesize;
	public String description;
	
}
