/*
 * Holds one named value with its save time, save count and level; toString is Object's default.
 */
package com.syteza.sadkla.libs.adsbase.data;

/**
 * 快照记录。
 */
public final class Snapshot {
	/** 快照名称 */
	public String name;
	/** 快照对应值 */
	public String value;
	/** 保存时间 */
	long timestamp = 0;
	/** 保存次数 */
	public int count = 0;
	/** 检测等级 */
	public int level = 0;
	
	@Override
	public final String toString() {
		return super.toString();
	}
}
