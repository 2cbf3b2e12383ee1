/*
 * Handles the system download-complete broadcast, but only while the shared LauncherServiceHandler
 * has not been stopped. It looks up the finished download by its id. When that download succeeded
 * and the app preferences hold a path under the key "file" followed by the id, it shows a toast
 * and, if the file exists, passes it to CPATaskActivity.sendInstallAndCheck.
 */
package com.welrolin.homepage.listener;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.welrolin.R;
import com.welrolin.common.MyApp;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.homepage.CPATaskActivity;

import java.io.File;

/**
 * 下载完成广播监听
 * 
 */
public class DownloadComBroadcastReceiver extends BroadcastReceiver {

	/**
	 * This is the process-wide singleton, so its stop flag, set by STOP_FLAGE messages, is shared
	 * with the code that starts and stops the launcher service.
	 */
	private LauncherServiceHandler launcherServiceHandler;

	public DownloadComBroadcastReceiver() {
		launcherServiceHandler = LauncherServiceHandler.getInstance();

	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (!launcherServiceHandler.isStop()) {
			String action = intent.getAction();
			if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
				long download_id = intent.getLongExtra(
						DownloadManager.EXTRA_DOWNLOAD_ID, 0);
				DownloadManager.Query query = new DownloadManager.Query();
				query.setFilterById(download_id);
				DownloadManager dm = (DownloadManager) context
						.getSystemService(Context.DOWNLOAD_SERVICE);
				Cursor c = dm.query(query);
				// When no row matches the id, moveToFirst is false and the broadcast is ignored.
				if (c.moveToFirst()) {
					if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(c
							.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
						ToastUtil.getInstance().showToast(context,
								R.string.deep_start);
						String path = MyApp.getInstance().getPrefs()
								.getString(
										new StringBuilder("file").append(
												download_id).toString(), null);
						// 非本程序发起的下载没有保存路径
						if (path != null) {
							File file = new File(path);
							// A path whose file has since been deleted or moved is skipped
							// silently, with no install attempt.
							if (file.exists()) {
								CPATaskActivity.sendInstallAndCheck(context, file);
							}
						}
					}

				}

			}

		}
	}
}
