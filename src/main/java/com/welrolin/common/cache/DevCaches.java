/*
 * Points at one folder below the app cache directory and empties it on request; get only builds
 * the File and does not create the folder.
 */
package com.welrolin.common.cache;

import android.content.Context;

import java.io.File;

/**
 * 按名字分开的文件缓存, 每个名字是应用缓存目录下的一个文件夹
 */
public class DevCaches {

	/**
	 * 缓存文件夹
	 */
	private final File cacheDir;

	private DevCaches(File cacheDir) {
		this.cacheDir = cacheDir;
	}

	/**
	 * 获取名为cacheName的缓存
	 * @param context
	 * @param cacheName
	 */
	public static DevCaches get(Context context, String cacheName) {
		return new DevCaches(new File(context.getCacheDir(), cacheName));
	}

	/**
	 * 清理缓存: 删除缓存文件夹里的全部文件
	 */
	public void clear() {
		// listFiles returns null when the folder does not exist or is not a directory, and the
		// check below treats that as nothing to clear.
		File[] cachedFiles = cacheDir.listFiles();
		if (cachedFiles == null) {
			return;
		}
		for (File file : cachedFiles) {
			// Only the direct children are deleted. A subfolder that still holds files, or any
			// file that cannot be deleted, stays in place, and the loop carries on.
			file.delete();
		}
	}
}
