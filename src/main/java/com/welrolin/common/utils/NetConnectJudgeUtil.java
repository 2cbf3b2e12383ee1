/*
 * Reports whether the device is online and classifies the active connection into the five
 * NETWORKTYPE_ codes. Both public methods read ConnectivityManager's active network, and a missing
 * service or network counts as no connection.
 */
package com.welrolin.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 网络状态判断
 */
public class NetConnectJudgeUtil {

	/** 没有网络 */
	public static final int NETWORKTYPE_INVALID = 0;
	/** wap网络 */
	public static final int NETWORKTYPE_WAP = 1;
	/** 2G网络 */
	public static final int NETWORKTYPE_2G = 2;
	/** 3G及以上的移动网络 */
	public static final int NETWORKTYPE_3G = 3;
	/** wifi网络 */
	public static final int NETWORKTYPE_WIFI = 4;

	/**
	 * 是否有可用的网络连接
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	/**
	 * 当前网络类型: 0 无网络, 1 wap, 2 2G, 3 3G及以上, 4 wifi
	 */
	public static int getNetWorkType(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		if (info == null || !info.isConnected()) {
			return NETWORKTYPE_INVALID;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NETWORKTYPE_WIFI;
		}
		if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			// For mobile connections the extra info holds the access point name. Any name
			// containing "wap", in any case, is classified as WAP before speed is checked.
			String proxyHost = info.getExtraInfo();
			if (!TextUtils.isEmpty(proxyHost) && proxyHost.toLowerCase().contains("wap")) {
				return NETWORKTYPE_WAP;
			}
			return isFastMobileNetwork(info.getSubtype()) ? NETWORKTYPE_3G : NETWORKTYPE_2G;
		}
		// Connected types other than Wi-Fi and mobile, such as Ethernet, also return
		// NETWORKTYPE_INVALID.
		return NETWORKTYPE_INVALID;
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	private static boolean isFastMobileNetwork(int subtype) {
		switch (subtype) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			return false;
		// Every subtype not listed, including LTE and newer types, counts as fast, while UNKNOWN
		// counts as slow.
		default:
			return true;
		}
	}
}
