/*
 * Confirms a CPA task after a delay. The intent supplies the task parcel and a delay in
 * milliseconds, and a job on the shared single-thread scheduler checks whether the task's package
 * has a running process; if it does, the job calls the server's complete endpoint. The request
 * goes through the Volley queue and is awaited for up to 10 seconds on the scheduler thread.
 * Results are reported only by broadcasts: a dismiss action plus a TomastReceiver message on
 * success, and a TomastReceiver message in the other branches, except a nonzero response code,
 * which sends nothing.
 */
package com.welrolin.homepage.listener;

import android.app.IntentService;
import android.content.Intent;

import com.android.volley.toolbox.RequestFuture;
import com.welrolin.R;
import com.welrolin.common.model.CPACompletelData;
import com.welrolin.common.model.CPACompletelJson;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.homepage.model.CPATaskViewIn;
import com.lanterel.androidgetprocess.ProcessChecker;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 判断程序运行状态、确认任务是否完成
 * 
 */
public class SendOkCPAService extends IntentService {

	/**
	 * Reassigned for each intent, but every value is the same singleton executor.
	 */
	private ScheduledExecutorService scheduleTaskExecutor;

	public SendOkCPAService() {
		// The string becomes the IntentService worker thread name.
		super("LauncherService");
	}

	public SendOkCPAService(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// ---------------返回任务数据--------------------
		final CPATaskViewIn tempData = intent.getParcelableExtra("cpa_task");

		// A missing delay defaults to 0, so the check runs as soon as the scheduler thread is
		// free.
		long cpa_delayed = intent.getLongExtra("cpa_delayed", 0);

		// 延迟启动
		// ---------------------------使用单线程延迟调度------------------------------------
		scheduleTaskExecutor = SingleThreadPool.getInstance()
				.getCheduleTaskExecutor();
		// onHandleIntent returns right after scheduling, so the IntentService may stop while the
		// job is still pending. The job itself runs on the pool thread.
		scheduleTaskExecutor.schedule(new Runnable() {
			@Override
			public void run() {
				// Despite its name, the flag is true when the task's package has a running
				// process, and only then is completion reported.
				boolean cpa_state_finish = ProcessChecker.isProcessRunning(
						tempData.getPackageName(), getApplicationContext());
				if (cpa_state_finish) {
					sendOkCPA(tempData);
				}
			}

		}, cpa_delayed, TimeUnit.MILLISECONDS);

	}

	/**
	 * 确认是否成功接口
	 */
	final void sendOkCPA(CPATaskViewIn task) {
		// Only a user with saved info gets a request. Otherwise nothing is sent and no broadcast
		// goes out.
		if (UserUtil.getUserInfoFromDisk(getApplicationContext(),
				"MyFragment") != null) {
			long taskId = task.getTaskId();
			Map<String, String> params = new HashMap<String, String>();
			params.put("access_token",
					UserUtil.getToken(getApplicationContext()));
			// The access token is sent both in this query string and in the params map.
			final String url = "https://api.taskapp.example/api/app"
					+ "/cpa/tasks/"
					+ taskId
					+ "/complete"
					+ "?access_token="
					+ UserUtil.getToken(getApplicationContext());
			Class<CPACompletelJson> clazz = CPACompletelJson.class;
			GsonRequest.sign(params);
			RequestFuture<CPACompletelJson> future = RequestFuture.newFuture();
			// Method value 2 is Volley's PUT. The future serves as both success and error
			// listener, so a Volley error surfaces from get as an ExecutionException.
			GsonRequest<CPACompletelJson> queus = new GsonRequest<CPACompletelJson>(
					2, url, clazz, params, future, future);

			VolleyManager.Holder.getInstance().getRequestQueue().add(queus);
			try {
				CPACompletelJson response = future
						.get(10, TimeUnit.SECONDS);
				if (response != null) {
					if (response.getCode() == 0) {
						if (response.getCode() == 0) {
							CPACompletelData datas = response.getData();
							if (datas != null) {
								long res = datas.getRes();
								// A res of 0 counts as success: the dismiss broadcast is sent
								// first, then the success toast message.
								if (res == 0) {
									Intent mIntent = new Intent();
									mIntent.setAction("broadcast_activity_dissmiss");
									sendBroadcast(mIntent);
									Intent intent = new Intent();
									intent.putExtra(
											TomastReceiver.DATA,
											getString(R.string.cpa_complete_success));
									intent.setAction(TomastReceiver.BROADCAST_ACTIVITY_TOMAST);
									sendBroadcast(intent);
								} else {
									// For a nonzero res, the server's message is shown when it is
									// non-blank, and the generic error string otherwise.
									String msg = datas.getMsg();
									if (CommonString.isBlank(msg)) {
										Intent intent = new Intent();
										intent.putExtra(
												TomastReceiver.DATA,
												getString(R.string.cpa_complete_error));
										intent.setAction(TomastReceiver.BROADCAST_ACTIVITY_TOMAST);
										sendBroadcast(intent);
									} else {
										Intent intent = new Intent();
										intent.putExtra(TomastReceiver.DATA,
												msg);
										intent.setAction(TomastReceiver.BROADCAST_ACTIVITY_TOMAST);
										sendBroadcast(intent);
									}
								}

							} else {
								Intent intent = new Intent();
								intent.putExtra(TomastReceiver.DATA,
										getString(R.string.cpa_complete_error));
								intent.setAction(TomastReceiver.BROADCAST_ACTIVITY_TOMAST);
								sendBroadcast(intent);
							}
						}
					}

				} else {
					Intent intent = new Intent();
					intent.putExtra(TomastReceiver.DATA,
							getString(R.string.network_connection_failed));
					intent.setAction(TomastReceiver.BROADCAST_ACTIVITY_TOMAST);
					sendBroadcast(intent);
				}
			} catch (InterruptedException | ExecutionException
					| TimeoutException e) {
				// Interruption, request failure and timeout all produce the same network-failure
				// message.
				e.printStackTrace();
				Intent intent = new Intent();
				intent.putExtra(TomastReceiver.DATA,
						getString(R.string.network_connection_failed));
				intent.setAction(TomastReceiver.BROADCAST_ACTIVITY_TOMAST);
				sendBroadcast(intent);
			}
		}
	}
}
