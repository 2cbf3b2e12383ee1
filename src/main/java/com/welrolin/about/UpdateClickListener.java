/*
 * Confirm button of the update dialog. It closes the dialog, stores a new horizontal progress
 * dialog on the activity and shows it, and calls FileUtil.createFile with "welrolin". It then
 * starts a new thread running DownloadRunnable, which gets the activity, a fresh Message and a
 * DownloadHandler built for the same activity.
 */
package com.welrolin.about;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Message;

import com.welrolin.R;
import com.welrolin.common.utils.FileUtil;

final class UpdateClickListener implements DialogInterface.OnClickListener {
	
	final AboutAppActivity activity;
	
	UpdateClickListener(AboutAppActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.progressDialog = new ProgressDialog(activity.context);
		// 设置进度条风格，风格为长形
		activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// 设置ProgressDialog 标题
		activity.progressDialog.setTitle("提示");
		// 设置ProgressDialog 提示信息
		activity.progressDialog.setMessage("应用更新中.....");
		// 设置ProgressDialog 标题图标
		activity.progressDialog.setIcon(R.drawable.icon);
		activity.progressDialog.setProgress(100);
		activity.progressDialog.setIndeterminate(false);
		// Neither a touch outside nor the back key can close this dialog, so it stays until code
		// dismisses it.
		activity.progressDialog.setCanceledOnTouchOutside(false);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
		FileUtil.createFile("welrolin");
        DownloadHandler handler = new DownloadHandler(activity);
        Message msg = new Message();
        // The runnable runs off the calling thread, so onClick returns at once with the dialog
        // still showing.
        Thread t = new Thread(new DownloadRunnable(activity, msg, handler));
        t.start();
	}
	
}
