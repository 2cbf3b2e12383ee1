/*
 * Process-wide singleton Handler that runs start, restart and stop requests for LauncherService
 * and shows completion toasts. START and RESTART copy the task parcel, end time and delay from the
 * message bundle into an Intent and start the service, but only while the handler is not stopped.
 * STOP sets the stop flag and stops the registered service; when the bundle names a preference
 * key, it also cancels the download stored under that key, zeroes the key and finishes the
 * Activity passed as msg.obj. After a stop, start requests are ignored until setIsStop(false) is
 * called.
 */
package com.welrolin.homepage.listener;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.welrolin.common.MyApp;
import com.welrolin.common.handler.BaseHandler;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.homepage.model.CPATaskViewIn;

/**
 * 用来监听程序打开或关闭消息
 * 
 */
public class LauncherServiceHandler extends BaseHandler {

	// 消息类型
	public static final int STOP_FLAGE = 1;
	/**
	 * Values for Message.what. The same constants must be used by any code that posts to this
	 * handler.
	 */
	public static final int START_FLAGE = 2;
	public static final int RESTART_FLAGE = 3;
	public static final int CPA_TASK_OK = 4;

	/**
	 * Set to false only while a start call runs and restored right after, so outside handleMessage
	 * it stays true unless an exception escaped midway.
	 */
	private boolean start;
	private LauncherService launcherService;
	/**
	 * Set by STOP_FLAGE and cleared only through setIsStop. DownloadComBroadcastReceiver also
	 * reads it.
	 */
	private boolean isStop;

	private static class LauncherServiceHandlerHolder {
		/**
		 * The holder idiom creates the instance on the first getInstance call, and JVM class
		 * initialisation makes that creation happen once.
		 */
		private static final LauncherServiceHandler INSTANCE = new LauncherServiceHandler();
	}

	private LauncherServiceHandler() {
		start = true;
	}

	public static LauncherServiceHandler getInstance() {
		return LauncherServiceHandlerHolder.INSTANCE;
	}

	public void setLauncherService(LauncherService launcherService) {
		this.launcherService = launcherService;
	}

	/**
	 * 启动通知
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case STOP_FLAGE:
			isStop = true;
			if (launcherService != null) {
				start = false;
				launcherService.stopSelf();
				start = true;
			}
			// 关闭下载

			Bundle bundle = msg.getData();
			if (bundle != null) {
				String key = bundle.getString("long_key");
				// A blank key skips both cancelling the download and finishing the activity.
				if (!CommonString.isBlank(key)) {
					// 取下载任务ID
					long download_id = MyApp.getInstance().getPrefs()
							.getLong(key, 0);
					// 取消下载任务
					Activity cpaActivity = (Activity) msg.obj;
					// The download is removed only when a nonzero id is stored and an activity was
					// supplied. Otherwise the else branch still finishes the activity.
					if (download_id != 0 && cpaActivity != null) {
						DownloadManager downloadManager = (DownloadManager) cpaActivity
								.getApplicationContext().getSystemService(
										Context.DOWNLOAD_SERVICE);
						downloadManager.remove(download_id);
						// Zeroing the stored id means a later stop message with the same key falls
						// into the else branch instead of removing the same download again.
						MyApp.getInstance().putLong(key, 0);
						// 关闭Activity
						if (cpaActivity != null && !cpaActivity.isFinishing()) {
							cpaActivity.finish();
						}
					} else {
						if (cpaActivity != null) {
							// 安装ACTIVITY存在的收到停止下载的话，可能没有下载任务。
							if (cpaActivity != null
									&& !cpaActivity.isFinishing()) {
								cpaActivity.finish();
							}
						}
					}
				}
			}

			break;
		case START_FLAGE:

			if (start && !isStop) {
				start = false;
				Context context = (Context) msg.obj;
				Intent intent_ = new Intent(context, LauncherService.class);
				// ---------------返回任务数据--------------------
				Bundle bundle_ = msg.getData();
				// The three bundle values are copied unchanged, under the same keys, into the
				// service intent.
				CPATaskViewIn tempData = bundle_.getParcelable("cpa_task");
				long endTime = bundle_.getLong("end_time");
				long delayed = bundle_.getLong("cpa_delayed");
				intent_.putExtra("cpa_task", tempData);
				intent_.putExtra("end_time", endTime);
				intent_.putExtra("cpa_delayed", delayed);

				context.startService(intent_);
				start = true;
			}
			break;
		// Behaves exactly like START, including the guards and the copied extras.
		case RESTART_FLAGE:

			if (start && !isStop) {
				start = false;
				// 重新启动Service接着执行
				Context context_ = (Context) msg.obj;
				Intent intent_ = new Intent(context_, LauncherService.class);
				// ---------------返回任务数据--------------------
				Bundle bundle_ = msg.getData();
				CPATaskViewIn tempData = bundle_.getParcelable("cpa_task");
				long endTime = bundle_.getLong("end_time");
				long delayed = bundle_.getLong("cpa_delayed");
				intent_.putExtra("cpa_task", tempData);
				intent_.putExtra("end_time", endTime);
				intent_.putExtra("cpa_delayed", delayed);

				context_.startService(intent_);

				start = true;
			}
			break;
		case CPA_TASK_OK:
			String data = (String) msg.obj;
			if (data != null) {
				// The registered service is used as the toast context, so setLauncherService must
				// have been called before this message arrives.
				ToastUtil.getInstance().showToast(launcherService, data);
			}
			break;
		default:
			break;
		}

	}

	public boolean isStop() {
		return isStop;
	}

	public void setIsStop(boolean isStop) {
		this.isStop = isStop;
	}

}
