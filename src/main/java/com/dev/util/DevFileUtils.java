package com.dev.util;

import java.io.File;

/**
 * 文件工具类
 */
public class DevFileUtils {

	/**
	 * 文件夹大小
	 * 
	 * @param path 文件夹路径
	 * @return 文件夹内所有文件的大小，单位MB
	 */
	public static double getDirSize(String path) {
		return getSize(new File(path)) / 1024.0 / 1024.0;
	}

	private static long getSize(File file) {
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getSize(child);
			}
		}
		return size;
	}

	/**
	 * 删除文件夹内的所有文件和子文件夹（保留该文件夹本身）
	 * 
	 * @param path 文件夹路径
	 */
	public static void delAllFile(String path) {
		File[] children = new File(path).listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				delAllFile(child.getAbsolutePath());
			}
			child.delete();
		}
	}
}
