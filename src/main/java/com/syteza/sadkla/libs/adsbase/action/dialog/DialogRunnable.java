/*
 * Runnable posted by DialogAction that builds and shows a ShareDialog for the stored activity and
 * ShareRequest on whichever thread runs it.
 */
package com.syteza.sadkla.libs.adsbase.action.dialog;

import android.app.Activity;

import com.syteza.sadkla.libs.adsbase.share.ShareDialog;
import com.syteza.sadkla.libs.adsbase.share.ShareRequest;

/**
 * 分享对话框显示任务
 */
final class DialogRunnable implements Runnable {

	final DialogAction owner;
	/**
	 * 宿主上下文。
	 */
	final Activity activity;
	/**
	 * 分享信息。
	 */
	final ShareRequest info;

	DialogRunnable(DialogAction owner, Activity activity, ShareRequest info) {
		this.owner = owner;
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void run() {
		new ShareDialog(activity, info).show();
	}
}
