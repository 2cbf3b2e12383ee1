/*
 * Drives startup. initData checks for a new version and, if that request fails, falls through to
 * initLogin. initLogin picks the first-run page, a saved-password login, a saved third-party login
 * or the login screen. The login paths either report to the caller's Handler or go straight to
 * MainActivity through skipToMainActivity. State is shared through MyApp preference keys
 * (firststart, account, password, value, wechatUserId, isThirdParty and the data version keys) and
 * through the token kept by UserUtil.
 */
package com.welrolin.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;
import com.welrolin.R;
import com.welrolin.common.Constant;
import com.welrolin.common.MyApp;
import com.welrolin.common.https.json.LatestVersionJson;
import com.welrolin.common.https.json.ThirdPartyLoginJson;
import com.welrolin.common.https.json.TokenJson;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.view.LoadingDialog;
import com.welrolin.homepage.ActionBarTabsPager;
import com.welrolin.homepage.LoginActivity;
import com.welrolin.homepage.MainActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动和登录流程, 以及进入主界面.
 * 结果以消息发给InitHandler: 1 版本检查成功(LatestVersionJson), 2 版本检查返回错误,
 * 3 网络错误(只提示), 4 登录失败, 5 用户名或密码错误, 6 第三方登录成功(ThirdPartyLoginJson;
 * arg1 是否自动登录, arg2 是否从登录界面).
 */
public class ActivityUtils {

	private static final int MSG_VERSION_OK = 1;
	private static final int MSG_VERSION_ERRO = 2;
	private static final int MSG_NET_ERRO = 3;
	private static final int MSG_LOGIN_ERRO = 4;
	private static final int MSG_LOGIN_PWD_USERNAME_ERRO = 5;
	private static final int MSG_THIRD_PARTY_LOGIN_OK = 6;

	/**
	 * 启动时的初始化: 检查新版本, 结果交给handler; 网络错误时直接登录
	 */
	public static void initData(final Activity activity, final Handler handler) {
		Map<String, String> params = new HashMap<String, String>();
		// The version code, the last saved data version and the channel go into the query string.
		// A missing channel is sent as an empty string rather than null.
		params.put("appVersionNo", String.valueOf(AppUtils.getVersionCode(activity)));
		params.put("dataVersionNo", MyApp.getInstance().getPrefs().getString("_sp_data_version", ""));
		params.put("terminalType", "Android");
		String channel = AppUtils.getAppMetaData(activity, "UMENG_CHANNEL");
		params.put("channel", channel == null ? "" : channel);
		// This is a GET with the parameters already in the URL, which is why the request below
		// passes null params.
		String url = Constant.UPGRADE_CHECK_URL + "?" + GsonRequest.buildQuery(params);

		Response.Listener<LatestVersionJson> listener = new Response.Listener<LatestVersionJson>() {
			@Override
			public void onResponse(LatestVersionJson response) {
				// On ok, the data version and the renew flag are stored before the message is
				// sent.
				if ("ok".equals(response.getIsOk())) {
					if (response.getData() != null) {
						// 数据版本号和是否需要更新数据
						if (response.getData().getDataVersion() != null) {
							MyApp.getInstance().putString("_sp_data_version",
									response.getData().getDataVersion().getVersionNo());
						}
						MyApp.getInstance().putBoolean("_sp_data_need_update",
								response.getData().getDataRenew());
					}
					// The whole response goes to the handler on success; on a server error only
					// the message text is sent.
					sendMessage(handler, MSG_VERSION_OK, response);
				} else {
					sendMessage(handler, MSG_VERSION_ERRO, response.getMessage());
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Message 3 is posted before initLogin runs, so the notice and the login flow
				// proceed together.
				sendMessage(handler, MSG_NET_ERRO,
						activity.getResources().getString(R.string.server_connection_failed));
				// 无网络时仍然登录
				initLogin(activity, handler);
			}
		};
		GsonRequest<LatestVersionJson> request = new GsonRequest<LatestVersionJson>(Request.Method.GET,
				url, LatestVersionJson.class, null, listener, errorListener);
		VolleyManager.Holder.getInstance().getRequestQueue().add(request);
	}

	/**
	 * 登录: 第一次使用时打开引导页; 有保存的账号密码时自动登录, 微信登录过的用户重新用微信账号登录,
	 * 否则打开登录界面
	 */
	public static void initLogin(Activity activity, Handler handler) {
		// Order matters. A fresh install (firststart defaults to true) goes to the first-run page
		// and clears the flag before leaving. After that, a saved account, password and token win
		// over a saved WeChat id, and anything else goes to the login screen.
		SharedPreferences sp = MyApp.getInstance().getPrefs();
		String account = sp.getString("account", null);
		String password = sp.getString("password", null);
		String value = sp.getString("value", null);
		String wechatUserId = sp.getString("wechatUserId", null);
		String thirdPartyLogin = sp.getString("isThirdParty", null);
		if (sp.getBoolean("firststart", true)) {
			MyApp.getInstance().putBoolean("firststart", false);
			activity.startActivity(new Intent(activity, ActionBarTabsPager.class));
			activity.finish();
		} else if (!CommonString.isEmpty(account) && !CommonString.isEmpty(password)
				&& !CommonString.isEmpty(value)) {
			// All three saved values must be non-empty; value is the token stored by the last
			// successful autoLogin.
			autoLogin(activity, handler, account, password);
		} else if (!CommonString.isEmpty(wechatUserId) && "YES".equals(thirdPartyLogin)) {
			// Passes an empty third-party token, type "1", isReLogin true, isLogin false and
			// forward null, so the result comes back as message 6 with arg1 1 and arg2 0.
			sendLoginInfo("", wechatUserId, "1", true, activity, handler, false, null);
		} else {
			activity.startActivity(new Intent(activity, LoginActivity.class));
			activity.finish();
		}
	}

	/**
	 * 用保存的账号和密码登录, 成功后进入主界面
	 */
	private static void autoLogin(final Activity activity, final Handler handler, final String tel,
			final String pwd) {
		// The user cannot dismiss the dialog; whichever callback runs closes it.
		final LoadingDialog dialog = new LoadingDialog(activity);
		dialog.setCancelable(false);
		dialog.setMillisInFuture(5000);
		if (!dialog.isShowing()) {
			dialog.show();
		}
		// The credentials travel in the query string, and Uri.encode escapes characters such as &
		// or spaces that would otherwise break the parameters.
		String url = Constant.TOKEN_URL + "?grant_type=password&scope=read&username="
				+ Uri.encode(tel) + "&password=" + Uri.encode(pwd);

		Response.Listener<TokenJson> listener = new Response.Listener<TokenJson>() {
			@Override
			public void onResponse(TokenJson response) {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
				// A non-blank token is saved both for UserUtil and under value, together with the
				// credentials, so the next launch can auto-login. A blank token is treated as a
				// server failure and sent as message 4.
				if (!CommonString.isBlank(response.getValue())) {
					String token = response.getValue();
					UserUtil.setToken(token, activity);
					MyApp.getInstance().putString("account", tel);
					MyApp.getInstance().putString("password", pwd);
					MyApp.getInstance().putString("value", token);
					skipToMainActivity(activity, false, null);
					activity.finish();
				} else {
					sendMessage(handler, MSG_LOGIN_ERRO,
							activity.getResources().getString(R.string.server_connection_failed));
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
				// A response status means the server answered. Status 401 becomes the
				// wrong-credentials message 5, and any other status becomes message 4.
				if (error.networkResponse != null) {
					if (error.networkResponse.statusCode == 401) {
						sendMessage(handler, MSG_LOGIN_PWD_USERNAME_ERRO,
								activity.getResources().getString(R.string.login_pwd_username_error));
					} else {
						sendMessage(handler, MSG_LOGIN_ERRO,
								activity.getResources().getString(R.string.server_connection_failed));
					}
				} else if (!CommonString.isEmpty(UserUtil.getToken(activity))) {
					// 没有网络时用已保存的token进入主界面
					sendMessage(handler, MSG_NET_ERRO,
							activity.getResources().getString(R.string.server_connection_failed));
					// With no response at all but a saved token, the user still enters
					// MainActivity after message 3; with no saved token the result is message 4.
					skipToMainActivity(activity, false, null);
					activity.finish();
				} else {
					sendMessage(handler, MSG_LOGIN_ERRO,
							activity.getResources().getString(R.string.server_connection_failed));
				}
			}
		};
		GsonRequest<TokenJson> request = new GsonRequest<TokenJson>(Request.Method.GET, url,
				TokenJson.class, null, listener, errorListener);
		VolleyManager.Holder.getInstance().getRequestQueue().add(request);
	}

	/**
	 * 第三方(微信)登录.
	 * forward为null时, 结果以消息6交给handler, 由它决定下一步;
	 * forward不为null时, 登录后进入主界面并提示绑定手机(forward为true时去选择绑定方式, 否则去绑定手机)
	 *
	 * @param isReLogin 是否为自动登录
	 * @param isLogin   是否从登录界面发起
	 */
	public static void sendLoginInfo(final String thirdPartyToken, final String thirdPartyUid,
			String thirdPartyType, final boolean isReLogin, final Activity activity,
			final Handler handler, final boolean isLogin, final Boolean forward) {
		// Uses the same non-cancelable dialog pattern as autoLogin, closed in both callbacks.
		final LoadingDialog dialog = new LoadingDialog(activity);
		dialog.setCancelable(false);
		dialog.setMillisInFuture(5000);
		if (!dialog.isShowing()) {
			dialog.show();
		}

		Response.Listener<ThirdPartyLoginJson> listener = new Response.Listener<ThirdPartyLoginJson>() {
			@Override
			public void onResponse(ThirdPartyLoginJson response) {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
				// A null response, a non-ok status or missing data all end as message 5, carrying
				// the server's message when one exists.
				if (response == null || !"ok".equals(response.getIsOk()) || response.getData() == null) {
					sendMessage(handler, MSG_LOGIN_PWD_USERNAME_ERRO, response == null
							? activity.getResources().getString(R.string.server_connection_failed)
							: response.getMessage());
					return;
				}
				// 记住微信账号, 用于自动登录
				MyApp.getInstance().putString("wechatUserId", thirdPartyUid);
				if (forward == null) {
					// The token is not saved on this path. The handler gets the full response,
					// with the two flags packed into arg1 and arg2 as 1 or 0.
					Message message = handler.obtainMessage(MSG_THIRD_PARTY_LOGIN_OK, response);
					message.arg1 = isReLogin ? 1 : 0;
					message.arg2 = isLogin ? 1 : 0;
					handler.sendMessage(message);
				} else {
					// The token is saved before MainActivity starts, and the extras carry both
					// third-party values plus the two flags. forward is put as a Serializable
					// because it is a boxed Boolean.
					UserUtil.setToken(response.getData().getValue(), activity);
					Bundle extras = new Bundle();
					extras.putBoolean("is_bind_phone", true);
					extras.putString("thirdPartyUid", thirdPartyUid);
					extras.putString("thirdPartyToken", thirdPartyToken);
					extras.putBoolean("isLogin", isLogin);
					extras.putSerializable("forward", forward);
					skipToMainActivity(activity, true, extras);
					activity.finish();
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
				// 登录界面上只提示; 自动登录时提示后去登录界面
				sendMessage(handler, activity instanceof LoginActivity ? MSG_NET_ERRO : MSG_LOGIN_ERRO,
						activity.getResources().getString(R.string.server_connection_failed));
			}
		};

		// These are POST form parameters. thirdPartyToken may be empty, as it is on the initLogin
		// path.
		Map<String, String> params = new HashMap<String, String>();
		params.put("thirdPartyToken", thirdPartyToken);
		params.put("thirdPartyUid", thirdPartyUid);
		params.put("thirdPartyType", thirdPartyType);
		GsonRequest<ThirdPartyLoginJson> request = new GsonRequest<ThirdPartyLoginJson>(
				Request.Method.POST, Constant.THIRD_PARTY_LOGIN_URL, ThirdPartyLoginJson.class, params,
				listener, errorListener);
		VolleyManager.Holder.getInstance().getRequestQueue().add(request);
	}

	/**
	 * 登录后进入主界面
	 *
	 * @param isWeixinLogin 是否为微信登录
	 * @param extras        给主界面的附加参数, 可为null
	 */
	public static void skipToMainActivity(Activity activity, boolean isWeixinLogin, Bundle extras) {
		// Sets a static flag in Constant before starting, so any code that reads it sees the login
		// type of the most recent call. The Context overload leaves this flag untouched.
		Constant.isWeixinLogin = isWeixinLogin;
		Intent intent = getToMainActivity(activity);
		// CLEAR_TOP with SINGLE_TOP reuses a running MainActivity, finishing the activities above
		// it and delivering the intent to onNewIntent instead of creating another instance.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (extras != null) {
			intent.putExtras(extras);
		}
		activity.startActivity(intent);
	}

	/**
	 * 回到主界面, 关闭它上面的界面
	 */
	public static void skipToMainActivity(Context context) {
		Intent intent = getToMainActivity(context);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Starting an activity from a non-Activity context requires NEW_TASK; without it Android
		// throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * 打开主界面的Intent
	 */
	public static Intent getToMainActivity(Context context) {
		return new Intent(context, MainActivity.class);
	}

	private static void sendMessage(Handler handler, int what, Object obj) {
		// obtainMessage takes a pooled Message bound to this handler, so delivery happens on the
		// handler's thread.
		Message message = handler.obtainMessage(what, obj);
		handler.sendMessage(message);
	}
}
