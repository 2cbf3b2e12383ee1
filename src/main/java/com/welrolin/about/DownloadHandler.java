/*
 * Ends a download on the thread this handler belongs to, using the result DownloadRunnable sends.
 * What 0 shows an error toast, what 1 opens FileUtil.updateFile with an install intent, and both
 * close the static progress dialog.
 */
package com.welrolin.about;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.welrolin.R;
import com.welrolin.common.utils.FileUtil;
import com.welrolin.common.utils.ToastUtil;

final class DownloadHandler extends Handler {
	final AboutAppActivity activity;

	DownloadHandler(AboutAppActivity aboutAppActivity) {
		activity = aboutAppActivity;
	}

	@SuppressLint("ShowToast")
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Uses activity.context, which UpdateMessageCallback sets before an update is offered.
			ToastUtil.getInstance().showToast(
					activity.context, R.string.download_error);
			AboutAppActivity.progressDialog.dismiss();
			break;
		case 1:
			Uri uri = Uri.fromFile(FileUtil.updateFile);
			AboutAppActivity.progressDialog.dismiss();
			Intent intent = new Intent();
			// A VIEW intent with the package-archive MIME type hands the downloaded file to the
			// system installer.
			intent.setAction("android.intent.action.VIEW");
			intent.setDataAndType(
					uri,
					"application/vnd.android.package-archive");
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
