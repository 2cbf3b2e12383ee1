/*
 * A single shared Android Handler that runs a task's accept flow as a chain of messages it sends
 * to itself, each step firing a Volley request whose callbacks post the next message code. Code 1
 * sends an accept PUT, and code 4 polls an acceptCheck PUT every 200 ms while the status is
 * WAITING. On SUCCESS, code 7 opens CPATaskActivity, fetching task details first when a dialog is
 * set. Failures turn into codes whose string payload is shown as a toast, and code 20 shows the
 * dialog fragment for a task already in progress. The context and dialog fields are shared by
 * every step, so callers set them before sending code 1.
 */
package com.welrolin.common.handler;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.model.CPAAcceptCheckJson;
import com.welrolin.common.model.CPAAcceptJson;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.common.view.CPATaskAlterDialogFragment;
import com.welrolin.homepage.CPATaskActivity;
import com.welrolin.homepage.model.CPATaskDetJson;
import com.welrolin.homepage.model.CPATaskViewIn;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

public class CPAGetHandler extends BaseHandler {
	// CPA接取任务返回正确
	public static final int CPA_ACCEPT_CHECK_RESPONSE_NET_SUCCESS = 7;
	// CPA接取任务返回正错误
	private static final int CPA_ACCEPT_CHECK_RESPONSE_ERRO = 9;
	// CPA接取任务网络错误
	private static final int CPA_ACCEPT_CHECK_RESPONSE_NET_ERRO = 8;

	// CPA接取任务返回正确
	private static final int CPA_ACCEPT_RESPONSE_NET_SUCCESS = 4;
	// CPA接取任务返回正错误
	private static final int CPA_ACCEPT_RESPONSE_ERRO = 6;
	// CPA接取任务网络错误
	private static final int CPA_ACCEPT_RESPONSE_NET_ERRO = 3;

	// CPA任务界面获取信息错误
	private static final int CPA_DETAILS_RESPONSE_ERRO = 16;
	// CPA任务界面获取信息网络错误
	private static final int CPA_DETAILS_RESPONSE_NET_ERRO = 17;

	// CPA任务任务结束错误
	private static final int CPA_ACCEPT_CHECK_RESPONSE_END_ERRO = 18;
	// CPA任务任务暂无广告错误
	private static final int CPA_ACCEPT_CHECK_RESPONSE_NO_AD_ERRO = 19;
	// CPA任务存在未完成任务
	private static final int CPA_ACCEPT_CHECK_RESPONSE_IN_PR_ERRO = 20;

	// item任务确定取消成功
	public static final int CPA_CANCEL_RESPONSE_NET_SUCCESS = 1;
	// item任务确定取消网络失败
	public static final int CPA_CANCEL_RESPONSE_NET_ERRO = 2;
	// item任务确定取消失败
	public static final int CPA_CANCEL_RESPONSE_ERRO = 5;

	/**
	 * Used to build intents, resolve error strings and show toasts; code 20 also casts it to
	 * FragmentActivity, so it must be one when that code arrives.
	 */
	Context context;
	/**
	 * Progress dialog owned by the caller; the request callbacks cancel it on every failure or
	 * terminal status and call isShowing() on it, so they expect it to be non-null. In code 7,
	 * null means "launch directly without fetching details".
	 */
	Dialog dialog;

	private CPAGetHandler() {
	}

	/**
	 * The holder class is only initialised on the first getInstance() call, and JVM class
	 * initialisation ensures exactly one instance is created, even across threads.
	 */
	private static class CPAGetHandlerHolder {
		private final static CPAGetHandler INSTANCE = new CPAGetHandler();
	}

	public static CPAGetHandler getInstance() {

		return CPAGetHandlerHolder.INSTANCE;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		// 状态检查成功，进入任务详情页面
		case CPA_ACCEPT_CHECK_RESPONSE_NET_SUCCESS:
			// msg.obj must be a CPATaskViewIn or this cast throws; every internal sender of code 7
			// puts the task that was passed to code 1.
			final CPATaskViewIn task = (CPATaskViewIn) msg.obj;
			if (task != null) {
				// Without a dialog the activity gets the task exactly as received, with no detail
				// request.
				if (dialog == null) {
					Intent intent = new Intent(context, CPATaskActivity.class);
					intent.putExtra("CPA", task);
					context.startActivity(intent);
				} else {
					String url = "https://api.service.example"
							+ "/api/app/cpa/tasks/" + task.getAdId()
							+ "?access_token="
							+ UserUtil.getToken(getContext());
					Class<CPATaskDetJson> clazz = CPATaskDetJson.class;
					Listener<CPATaskDetJson> listener = new Listener<CPATaskDetJson>() {

						@Override
						public void onResponse(CPATaskDetJson response) {
							CPAGetHandler cpaGetHandler = CPAGetHandler
									.getInstance();
							if (response.getCode() == 0) {
								if (dialog.isShowing()) {
									dialog.cancel();
								}
								Intent intent = new Intent(context,
										CPATaskActivity.class);
								// The activity gets the freshly fetched task data, not the task
								// object that was passed in.
								intent.putExtra("CPA", response.getData());
								context.startActivity(intent);
							} else {
								if (dialog.isShowing()) {
									dialog.cancel();
								}
								// Failures are re-posted to this same handler, so they end up in
								// the toast branch below.
								Message message = cpaGetHandler.obtainMessage();
								message.obj = context.getResources().getString(
										R.string.cpa_details_error);
								message.what = CPA_DETAILS_RESPONSE_ERRO;
								cpaGetHandler.sendMessage(message);
							}
						}
					};
					ErrorListener errorListener = new ErrorListener() {
						CPAGetHandler handler = CPAGetHandler.getInstance();

						@Override
						public void onErrorResponse(VolleyError error) {
							if (dialog.isShowing()) {
								dialog.cancel();
							}
							Message message = handler.obtainMessage();
							message.obj = context
									.getResources()
									.getString(
											R.string.server_connection_failed);
							message.what = CPA_DETAILS_RESPONSE_NET_ERRO;
							handler.sendMessage(message);
						}
					};

					GsonRequest<CPATaskDetJson> request = new GsonRequest<CPATaskDetJson>(
							Method.GET, url, clazz, null, listener,
							errorListener);
					// The request runs asynchronously; the dialog stays visible until one of the
					// two callbacks cancels it.
					VolleyManager.Holder.getInstance().getRequestQueue()
							.add(request);
				}

			}

			break;
		// CPA接取任务网络 错误
		case CPA_ACCEPT_RESPONSE_NET_ERRO:
			// CPA接取任务返回错误
		case CPA_ACCEPT_RESPONSE_ERRO:
			// CPA接取任务状态检查网络错误
		case CPA_ACCEPT_CHECK_RESPONSE_NET_ERRO:
			// CPA接取任务状态检查返回错误
		case CPA_ACCEPT_CHECK_RESPONSE_ERRO:
			// CPA取消接取网络错误
		case CPA_CANCEL_RESPONSE_NET_ERRO:
			// CPA任务取消返回错误
		case CPA_CANCEL_RESPONSE_ERRO:
			// 详情界面获取信息网络错误
		case CPA_DETAILS_RESPONSE_NET_ERRO:
			// 详情界面获取信息错误
		case CPA_DETAILS_RESPONSE_ERRO:
			// CPA接取任务返回结束错误
		case CPA_ACCEPT_CHECK_RESPONSE_END_ERRO:
			// CPA接取任务返回没广告错误
		case CPA_ACCEPT_CHECK_RESPONSE_NO_AD_ERRO:
			// Every internal sender puts a string resource here; a message with a null obj is
			// dropped silently.
			if (msg.obj != null)
				ToastUtil.getInstance().showToast(context, msg.obj.toString());
			break;
		// CPA接取任务网络 发送状态检查请求
		case CPA_ACCEPT_RESPONSE_NET_SUCCESS:

			// Code 4 is both the first check after accepting and each repeat while the server
			// still answers WAITING.
			final CPATaskViewIn taskAccept = (CPATaskViewIn) msg.obj;
			if (taskAccept != null) {
				String url = "https://api.service.example"
						+ "/api/app/cpa/tasks/" + taskAccept.getAdId()
						+ "/acceptCheck?access_token="
						+ UserUtil.getToken(getContext());
				Class<CPAAcceptCheckJson> clazz = CPAAcceptCheckJson.class;
				Listener<CPAAcceptCheckJson> listener = new Listener<CPAAcceptCheckJson>() {

					@Override
					public void onResponse(CPAAcceptCheckJson response) {
						CPAGetHandler cpaGetHandler = CPAGetHandler
								.getInstance();
						// A non-zero code skips the status switch entirely and reports a check
						// error instead.
						if (response.getCode() == 0) {

							// CPA接取任务返回正确,处理结束 继续发消息

							switch (response.getData().getStatus()) {
							case "WAITING":
								// CPA接取任务状态检查返回等待 继续发消息
								Message message = cpaGetHandler.obtainMessage();
								message.what = CPA_ACCEPT_RESPONSE_NET_SUCCESS;
								message.obj = taskAccept;
								// Polling loop: the same task is re-checked after 200 ms until the
								// status changes or a request fails. For example, WAITING twice,
								// then SUCCESS, gives three PUTs about 200 ms apart.
								cpaGetHandler.sendMessageDelayed(message, 200);
								break;
							// The dialog is deliberately left open here because code 7 cancels it
							// after the details arrive.
							case "SUCCESS":
								// 发送给下一个角色 发送进入任务页面
								Message message5 = cpaGetHandler.obtainMessage();
								message5.what = CPA_ACCEPT_CHECK_RESPONSE_NET_SUCCESS;
								message5.obj = taskAccept;
								cpaGetHandler.sendMessage(message5);
								break;
							case "END":
								if (dialog.isShowing()) {
									dialog.cancel();
								}
								Message message2 = cpaGetHandler.obtainMessage();
								message2.obj = context
										.getResources()
										.getString(
												R.string.cpa_accpet_check_end_error);
								message2.what = CPA_ACCEPT_CHECK_RESPONSE_END_ERRO;
								cpaGetHandler.sendMessage(message2);
								break;
							case "NO_AD":
								if (dialog.isShowing()) {
									dialog.cancel();
								}

								Message message3 = cpaGetHandler.obtainMessage();
								message3.obj = context
										.getResources()
										.getString(
												R.string.cpa_accpet_check_no_ad_error);
								message3.what = CPA_ACCEPT_CHECK_RESPONSE_NO_AD_ERRO;
								cpaGetHandler.sendMessage(message3);
								break;
							case "EXISTS_IN_PROCESS_TASK":

								if (dialog.isShowing()) {
									dialog.cancel();
								}
								Message message4 = cpaGetHandler.obtainMessage();
								// The payload is the task the server reports as in progress, so
								// the follow-up dialog points at that task, not at the one just
								// requested.
								message4.obj = response.getData().getTask();
								message4.what = CPA_ACCEPT_CHECK_RESPONSE_IN_PR_ERRO;

								cpaGetHandler.sendMessage(message4);
								break;
							// An unrecognised status sends no message and leaves the dialog
							// showing.
							default:
								break;
							}

						} else {
							if (dialog.isShowing()) {
								dialog.cancel();
							}
							Message message1 = cpaGetHandler.obtainMessage();
							// CPA 接取任务网络返回状态错误 提示
							message1.obj = context.getResources().getString(
									R.string.cpa_accpet_check_error);
							message1.what = CPA_ACCEPT_CHECK_RESPONSE_ERRO;
							cpaGetHandler.sendMessage(message1);
						}
					}
				};
				ErrorListener errorListener = new ErrorListener() {
					CPAGetHandler handler = CPAGetHandler.getInstance();

					@Override
					public void onErrorResponse(VolleyError error) {
						if (dialog.isShowing()) {
							dialog.cancel();
						}
						Message message = handler.obtainMessage();
						message.obj = context.getResources().getString(
								R.string.server_connection_failed);
						message.what = CPA_ACCEPT_CHECK_RESPONSE_NET_ERRO;
						handler.sendMessage(message);
					}
				};

				GsonRequest<CPAAcceptCheckJson> request = new GsonRequest<CPAAcceptCheckJson>(
						Method.PUT, url, clazz, null, listener, errorListener);
				VolleyManager.Holder.getInstance().getRequestQueue()
						.add(request);
			}
			break;

		// CPA接取任务存在未完成任务、转接继续完成
		case CPA_ACCEPT_CHECK_RESPONSE_IN_PR_ERRO:
			// The fragment comes from a shared getInstance(), so its target task is overwritten on
			// each code 20.
			CPATaskAlterDialogFragment cpaTaskAlterDialogFragment = CPATaskAlterDialogFragment
					.getInstance();
			CPATaskViewIn cpaTaskViewIn = (CPATaskViewIn) msg.obj;
			if (cpaTaskViewIn != null) {
				cpaTaskAlterDialogFragment.setGoTask(cpaTaskViewIn);
				// The isAdded check stops the same fragment being shown again while it is already
				// attached.
				if (!cpaTaskAlterDialogFragment.isAdded())
					cpaTaskAlterDialogFragment.show(
							((FragmentActivity) getContext())
									.getSupportFragmentManager(), "CPATask");
			}
			break;
		// CPA任务接收
		case CPA_CANCEL_RESPONSE_NET_SUCCESS:
			// Code 1 is the entry point: it sends the accept request for the task in msg.obj.
			final CPATaskViewIn taskAcceptCheck = (CPATaskViewIn) msg.obj;
			if (taskAcceptCheck != null) {
				String url = "https://api.service.example"
						+ "/api/app/cpa/tasks/" + taskAcceptCheck.getAdId()
						+ "/accept?access_token="
						+ UserUtil.getToken(getContext());
				Class<CPAAcceptJson> clazz = CPAAcceptJson.class;
				Listener<CPAAcceptJson> listener = new Listener<CPAAcceptJson>() {

					@Override
					public void onResponse(CPAAcceptJson response) {
						CPAGetHandler cpaGetHandler = CPAGetHandler
								.getInstance();
						if (response.getCode() == 0) {

							// CPA接取任务返回正确,处理结束 继续发消息

							Message message = cpaGetHandler.obtainMessage();
							message.what = CPA_ACCEPT_RESPONSE_NET_SUCCESS;
							message.obj = taskAcceptCheck;
							// Success moves straight into the code 4 polling loop after a 200 ms
							// delay; the dialog stays up until polling ends.
							cpaGetHandler.sendMessageDelayed(message, 200);

						} else {
							if (dialog.isShowing()) {
								dialog.cancel();
							}
							Message message1 = cpaGetHandler.obtainMessage();
							// CPA 接取任务网络返回状态错误 提示
							message1.obj = context.getResources().getString(
									R.string.cpa_accpet_error);
							message1.what = CPA_ACCEPT_RESPONSE_ERRO;
							cpaGetHandler.sendMessage(message1);
						}
					}
				};
				ErrorListener errorListener = new ErrorListener() {
					CPAGetHandler handler = CPAGetHandler.getInstance();

					@Override
					public void onErrorResponse(VolleyError error) {
						if (dialog.isShowing()) {
							dialog.cancel();
						}
						Message message = handler.obtainMessage();
						message.obj = context.getResources().getString(
								R.string.server_connection_failed);
						// Network failure of the accept request is reported as code 3, which is
						// toasted.
						message.what = CPA_ACCEPT_RESPONSE_NET_ERRO;
						handler.sendMessage(message);
					}
				};

				GsonRequest<CPAAcceptJson> request = new GsonRequest<CPAAcceptJson>(
						Method.PUT, url, clazz, null, listener, errorListener);

				VolleyManager.Holder
						.getInstance()
						.getRequestQueue()
						.add(request);
			}
			break;

		default:
			break;
		}
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Must be called before sending any message, since every branch dereferences the context
	 * without a null check.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	public Dialog getDialog() {
		return dialog;
	}

	/**
	 * Set before starting the flow to choose code 7's behaviour: null launches the activity at
	 * once, and a dialog triggers the detail fetch and is cancelled by the callbacks.
	 */
	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}

}
