package com.syteza.sadkla.libs.adsbase.data;

/**
 * 对应一个包条目。
 */
public final class PackageEntry {
	/** 条目标识 */
	int id;
	/** 关键字 */
	String key;
	/** 优先级 */
	int priority;
}
