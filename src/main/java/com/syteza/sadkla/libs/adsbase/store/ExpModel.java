/*
 * Serializable record of one package's tracked state, which ExpDao maps to columns a through i.
 * Times are held as long values, and a runningStatus of 1 marks the row that findActiveModel
 * returns. In ExpDao.update, a zero time, a zero expTime or an empty tips string leaves that
 * column unchanged.
 */
package com.syteza.sadkla.libs.adsbase.store;

import java.io.Serializable;

public final class ExpModel implements Serializable {


	public String pkgName;
	public String appName;
	String wadid;
	public long installedTime;
	long lastOpenTime;
	int runningStatus = 0;
	public long expTime;
	public String expNotEnoughTips;
	public int signinAction = 0;

	@Override
	public final String toString() {
		String result;
		try {
			result = "ExpModel [" + "\n  mPkgName=" + pkgName + "\n  mAppName="
					+ appName + "\n  mWadid=" + wadid
					+ "\n  mInstalledTime_ms=" + installedTime
					+ "\n  mLastOpenTime_ms=" + lastOpenTime
					+ "\n  mRunningStatus=" + runningStatus
					+ "\n  mExpTime_ms=" + expTime 
					+ "\n  mExpNotEnoughTips=" + expNotEnoughTips 
					+ "\n  mSigninAction=" + signinAction + "\n]";
		} catch (Throwable e) {
			result = super.toString();
		}
		return result;

	}

}
