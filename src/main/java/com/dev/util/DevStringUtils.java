package com.dev.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 字符串工具类
 */
public class DevStringUtils {

	/**
	 * @return 字符串为null或长度为0时返回true
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * @return 字符串不为空且是JSON对象或JSON数组时返回true
	 */
	public static boolean isNoEmptyAndIsJson(String str) {
		if (isEmpty(str)) {
			return false;
		}
		String s = str.trim();
		try {
			if (s.startsWith("[")) {
				new JSONArray(s);
			} else {
				new JSONObject(s);
			}
			return true;
		} catch (JSONException e) {
			return false;
		}
	}
}
