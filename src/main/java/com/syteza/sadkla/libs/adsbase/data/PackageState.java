/*
 * Records what a query found about one package; only queryPackage sets installed, versionCode and
 * queried.
 */
package com.syteza.sadkla.libs.adsbase.data;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.syteza.sadkla.libs.system.PackageUtils;

/**
 * 代表检测获取到的某一相关包的状态。
 */
public final class PackageState {
	/** 标记是否已经检测过 */
	private boolean queried = false;
	/** 是否安装 */
	private boolean installed = false;
	/** 是否启用 */
	public boolean enabled = false;
	/** 是否激活 */
	public boolean active = false;
	/** 是否待处理 */
	boolean pending = false;
	/** 标记处理是否失败 */
	boolean failed = false;
	/** 已安装的版本号，未安装时为 -1 */
	private int versionCode = -1;
	/** 最后检查时间 */
	long lastChecked;

	/**
	 * 查询指定包的状态信息，查询出错时返回 false。
	 */
	public final boolean queryPackage(Context context, String pkgName) {
		// A null PackageInfo sets installed to false and versionCode to -1. In both outcomes
		// queried becomes true, while a throw leaves all three fields unchanged and returns false.
		try {
			PackageInfo pkg = PackageUtils.getPackageInfo(context, pkgName);
			if (pkg != null) {
				installed = true;
				versionCode = pkg.versionCode;
			} else {
				installed = false;
				versionCode = -1;
			}
			queried = true;
			return true;
		} catch (Throwable e) {
			return false;
		}
	}
	
	@Override
	public final String toString() {
		return super.toString();
	}
}
