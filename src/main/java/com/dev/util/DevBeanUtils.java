package com.dev.util;

import com.alibaba.fastjson.JSON;

/**
 * JSON与实体类转换工具类
 */
public class DevBeanUtils {

	/**
	 * 把JSON字符串解析为实体类
	 */
	public static <T> T json2Bean(String json, Class<T> clazz) {
		return JSON.parseObject(json, clazz);
	}
}
