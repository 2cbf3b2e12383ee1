/*
 * Collects app-wide helpers: version and meta-data lookups through PackageManager, WebView setup,
 * and the entry to the deep task list. getVersionCode and getAppVersionName share getPackageInfo
 * and turn its null into 0 or an empty string, so callers never see the lookup failure.
 * startWebView calls setWebView before attaching its client and loading, so every page opened this
 * way gets the same settings. skipYomi only queues a GET request. The activity starts later, in
 * the Volley response callback, and a toast appears instead if the server reply is not usable.
 */
package com.welrolin.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;
import com.welrolin.R;
import com.welrolin.common.Constant;
import com.welrolin.common.MyApp;
import com.welrolin.common.https.json.SysParamsJson;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.homepage.DeepTaskListActivity;

/**
 * 应用信息, WebView设置和深度任务入口
 */
public class AppUtils {

	/**
	 * 当前应用的versionCode, 取不到时为0
	 */
	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	/**
	 * 当前应用的versionName, 取不到时为空串
	 */
	public static String getAppVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	/**
	 * Flag 0 asks for no extra package details. A NameNotFoundException becomes null, which the
	 * two public callers turn into their fallback values.
	 */
	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 读取AndroidManifest中application的meta-data, 如渠道号UMENG_CHANNEL; 没有时为null
	 */
	public static String getAppMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				Object value = info.metaData.get(key);
				// Meta-data values keep the type the manifest gives them, so a numeric value such
				// as 100 comes back as the string "100" rather than failing a cast.
				return value == null ? null : String.valueOf(value);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * WebView的通用设置
	 */
	public static void setWebView(WebView webView) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
	}

	/**
	 * 设置WebView并打开url, 页面内的链接仍在这个WebView中打开
	 */
	public static void startWebView(String url, WebView webView) {
		setWebView(webView);
		// Returning true after loading the URL into the same view keeps followed links inside this
		// WebView instead of handing them to another app.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.loadUrl(VolleyManager.serverUrl(url));
	}

	/**
	 * 打开深度任务(积分墙)列表: 先取积分兑换的比率参数, 再带着参数打开DeepTaskListActivity
	 */
	public static void skipYomi(final Context context) {
		Response.Listener<SysParamsJson> listener = new Response.Listener<SysParamsJson>() {
			@Override
			public void onResponse(SysParamsJson json) {
				if ("ok".equals(json.getIsOk()) && json.getData() != null) {
					Intent intent = new Intent(context, DeepTaskListActivity.class);
					intent.putExtra("data", json.getData());
					// Starting an activity from a non-Activity context, such as the application,
					// requires FLAG_ACTIVITY_NEW_TASK.
					if (!(context instanceof Activity)) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					MyApp.getInstance().setIsYoMiSDK(true);
					context.startActivity(intent);
				} else {
					ToastUtil.getInstance().showToast(context, R.string.server_connection_failed);
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.getInstance().showToast(context, R.string.server_connection_failed);
			}
		};
		// The access token goes in the query string. The reply is parsed into SysParamsJson, and
		// one of the listeners above runs when the request completes.
		GsonRequest<SysParamsJson> request = new GsonRequest<SysParamsJson>(Request.Method.GET,
				Constant.SYS_PARAMS_URL + "?access_token=" + UserUtil.getToken(context),
				SysParamsJson.class, null, listener, errorListener);
		VolleyManager.Holder.getInstance().getRequestQueue().add(request);
	}
}
