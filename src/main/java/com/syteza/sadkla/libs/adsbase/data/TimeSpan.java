/*
 * Holds a label with start and end times; endTime starts at 0.
 */
package com.syteza.sadkla.libs.adsbase.data;

/**
 * 运行时间记录。
 */
public final class TimeSpan {
	/** 标签 */
	String label;
	/** 开始时间 */
	long startTime;
	/** 结束时间 */
	long endTime = 0;
	
	@Override
	public final String toString() {
		return super.toString();
	}
}
