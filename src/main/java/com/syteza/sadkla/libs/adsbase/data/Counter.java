package com.syteza.sadkla.libs.adsbase.data;

/**
 * 计数器。
 */
public final class Counter {
	/** 命中 */
	int hits;
	/** 计数 */
	long total;
}
