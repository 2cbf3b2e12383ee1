/*
 * Downloads activity.updateUrl into FileUtil.updateFile and reports through the given handler:
 * what 1 when more than zero bytes were written, what 0 when nothing was written or any exception
 * was thrown.
 */
package com.welrolin.about;

import android.os.Handler;
import android.os.Message;

import com.welrolin.common.utils.FileUtil;

final class DownloadRunnable implements Runnable {
	final AboutAppActivity activity;
	private final Message message;
	private final Handler handler;

	DownloadRunnable(AboutAppActivity aboutAppActivity,
			Message message,
			Handler handler) {
		activity = aboutAppActivity;
		// Each run sends this message once, so a fresh message is needed for every run.
		this.message = message;
		this.handler = handler;
	}

	@Override
	public final void run() {

		try {
			long downloadSize = AboutAppActivity.downloadFile(
					activity.updateUrl,
					FileUtil.updateFile.toString());
			if (downloadSize > 0) {
				message.what = 1;
				handler.sendMessage(message);
			} else {
				message.what = 0;
				handler.sendMessage(message);
			}
		}

		catch (Exception e) {
			e.printStackTrace();
			message.what = 0;
			handler.sendMessage(message);
		}

	}
}
