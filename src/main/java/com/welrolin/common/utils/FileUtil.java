/*
 * Prepares the file that an app update is written to, and compares file sizes against a limit.
 * createFile stores its result in the static updateFile, which other code reads afterwards, so
 * createFile must run first.
 */
package com.welrolin.common.utils;

import android.os.Environment;

import com.welrolin.common.MyApp;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;

/**
 * 文件工具: 更新安装包的存放位置, 文件大小判断
 */
public class FileUtil {

	/**
	 * 更新安装包文件
	 */
	public static File updateFile = null;

	/**
	 * 创建更新安装包文件 &lt;存储&gt;/&lt;name&gt;/&lt;name&gt;.apk; 没有外部存储时放在应用的文件夹中
	 */
	public static void createFile(String name) {
		File updateDir;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			updateDir = new File(Environment.getExternalStorageDirectory(), name);
		} else {
			updateDir = new File(MyApp.getInstance().getFilesDir(), name);
		}
		updateFile = new File(updateDir, name + ".apk");
		// The directory is created before the file because createNewFile fails when the parent is
		// missing. An IOException is only logged, leaving updateFile set even if no file exists.
		if (!updateDir.exists()) {
			updateDir.mkdirs();
		}
		if (!updateFile.exists()) {
			try {
				updateFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 文件大小是否不超过maxSize字节
	 */
	public static boolean getOkFileSize(File file, BigDecimal maxSize) {
		// The limit is inclusive, so a file of exactly maxSize bytes passes.
		return BigDecimal.valueOf(file.length()).compareTo(maxSize) <= 0;
	}
}
