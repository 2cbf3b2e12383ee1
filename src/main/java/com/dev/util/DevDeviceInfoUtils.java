package com.dev.util;

import android.os.Environment;

/**
 * 设备信息工具类
 */
public class DevDeviceInfoUtils {

	/**
	 * @return SD卡已挂载（可读写）时返回true
	 */
	public static boolean ExistSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}
}
