/*
 * Sums the byte length of a file or, recursively, of everything below a directory, then formats
 * the total in 1024-based units with two decimals.
 */
package com.welrolin.common.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小的计算
 */
public class DataCleanManager {

	/**
	 * 文件或文件夹的大小, 格式化为 B/KB/MB/GB
	 */
	public static String getCacheSize(File file) throws Exception {
		return getFormatSize(getFolderSize(file));
	}

	private static long getFolderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		// listFiles returns null when a directory cannot be read, and that directory then adds
		// nothing.
		if (files != null) {
			for (File f : files) {
				size += getFolderSize(f);
			}
		}
		return size;
	}

	private static String getFormatSize(double size) {
		double kiloByte = size / 1024;
		// Each step divides by 1024 and stops at the first unit that stays at 1 or more. 500 bytes
		// gives "500B" and 1536 bytes gives "1.50KB".
		if (kiloByte < 1) {
			return (long) size + "B";
		}
		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			return BigDecimal.valueOf(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
		}
		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			return BigDecimal.valueOf(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
		}
		return BigDecimal.valueOf(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
	}
}
