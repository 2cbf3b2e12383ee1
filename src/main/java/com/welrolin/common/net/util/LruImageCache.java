/*
 * Static helpers that pick a cache directory, preferring the app's external cache and falling back
 * to the internal one, and read the app's versionCode.
 */
package com.welrolin.common.net.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

/**
 * 图片缓存的目录和版本工具
 */
public class LruImageCache {

	/**
	 * 缓存目录：SD卡可用时用应用的外部缓存目录，否则用内部缓存目录
	 * 
	 * @param uniqueName 子目录名
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		File cacheDir = null;
		// External cache is tried when storage is mounted or is built in and not removable.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())
				|| !Environment.isExternalStorageRemovable()) {
			cacheDir = context.getExternalCacheDir();
		}
		// getExternalCacheDir can return null when external storage is unavailable, so the
		// internal cache is the fallback.
		if (cacheDir == null) {
			cacheDir = context.getCacheDir();
		}
		return new File(cacheDir, uniqueName);
	}

	/**
	 * @return 应用的versionCode，取不到时为1
	 */
	public static int getAppVersion(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			return info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Reached only when the package lookup fails.
		return 1;
	}
}
