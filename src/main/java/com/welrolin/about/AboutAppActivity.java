/*
 * Shows an about screen with contact numbers, a version check and the download of an update
 * package. onCreate fills the group, service and ad-business numbers from Constant, falling back
 * to string resources when a value is null or empty, and routes the clicks of six views to
 * onClick. The version check sends a GET request whose listeners post messages to handler, so
 * UpdateMessageCallback handles them on this activity's thread and may offer an update that sets
 * updateUrl. downloadFile is static and reports progress through the static progressDialog, so
 * that dialog must exist before a download starts.
 */
package com.welrolin.about;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.android.volley.Request.Method;
import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.Constant;
import com.welrolin.common.MyApp;
import com.welrolin.common.https.json.LatestVersionJson;
import com.welrolin.common.utils.AppUtils;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.common.view.CommonDialog;
import com.welrolin.common.view.LoadingDialog;
import com.welrolin.my.system.FunctionIntroduceActivity;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class AboutAppActivity extends BaseActivity implements View.OnClickListener {
	private View qqLayout, telLayout;
	private RelativeLayout adBusinessLayout;
	private RelativeLayout funIntroduceLayout;
	private RelativeLayout versionDetectionLayout;
	private TextView topMenuView, topMoreView, titleView;
	private TextView qqView, telView, adTelView;
	LoadingDialog loadingDialog = null;
	/**
	 * Package-visible because UpdateMessageCallback rewrites its text and icon after a version
	 * check.
	 */
	TextView hintView;
	private final int constOne = 1;
	private final int constZero = 0;
	/**
	 * Set by UpdateMessageCallback from the server response and read by DownloadRunnable; it stays
	 * empty until a check reports a new app version.
	 */
	public String updateUrl = "";
	/**
	 * Messages 1, 2 and 3 posted by the version-check listeners are handled by
	 * UpdateMessageCallback on the thread that created this activity.
	 */
	Handler handler = new Handler(new UpdateMessageCallback(this));// 版本更新
	/**
	 * Assigned to this activity by UpdateMessageCallback when an update is offered;
	 * DownloadHandler shows its error toast with it.
	 */
	public Context context;
	/**
	 * Shared by every instance and by downloadFile, which calls setProgress on it; it is not
	 * created in this class.
	 */
	static ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_app);
		this.topMenuView = (TextView) findViewById(R.id.top_menu);
		this.topMoreView = (TextView) findViewById(R.id.top_more);
		this.titleView = (TextView) findViewById(R.id.top_title);

		adTelView = (TextView) findViewById(R.id.tv_ad_tel);
		qqView = (TextView) findViewById(R.id.tv_qq);
		telView = (TextView) findViewById(R.id.tv_tel);
		adBusinessLayout = (RelativeLayout) findViewById(R.id.ad_business_layout);

		funIntroduceLayout = (RelativeLayout) findViewById(R.id.layout_fun_introduce);
		versionDetectionLayout = (RelativeLayout) findViewById(R.id.layout_versions_detection);
		hintView = (TextView) findViewById(R.id.tv_hint);
		qqLayout = (View) findViewById(R.id.qq_layout);
		telLayout = (View) findViewById(R.id.tel_layout);

		String qqStr = Constant.qqGroup;
		// A null or empty value in Constant falls back to the bundled resource; the same rule is
		// repeated in onClick and in the dial listeners.
		if (qqStr == null || qqStr.length() == 0) {
			qqStr = getResources().getString(R.string.qq_value);
		}
		qqView.setText(qqStr);

		String telStr = Constant.tel;
		if (telStr == null || telStr.length() == 0) {
			telStr = getResources().getString(R.string.tel_value);
		}
		telView.setText(telStr);

		String adTelStr = Constant.adBusinessTel;
		if (adTelStr == null || adTelStr.length() == 0) {
			adTelStr = getResources().getString(R.string.ad_business_tel);
		}
		adTelView.setText(adTelStr);
		MobclickAgent.openActivityDurationTrack(true);
		// On any version newer than Honeycomb the Holo dialog-when-large theme without an action
		// bar is applied.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			setTheme(android.R.style.Theme_Holo_DialogWhenLarge_NoActionBar);
		}

		this.topMoreView.setText("");
		this.topMenuView.setText("");

		this.titleView.setText(R.string.about_fc);
		// While Constant.isCanUpdate is true the hint shows only the update badge with no text;
		// otherwise it shows the installed version name.
		if (Constant.isCanUpdate) {
			Drawable draw = getResources().getDrawable(R.drawable.new_update);
			draw.setBounds(0, 0, draw.getMinimumWidth(),
					draw.getMinimumHeight());
			hintView.setCompoundDrawables(draw, null, null, null);
			hintView.setText("");
		} else {
			hintView.setText(AppUtils.getAppVersionName(this));
		}

		adBusinessLayout.setOnClickListener(this);
		funIntroduceLayout.setOnClickListener(this);
		versionDetectionLayout.setOnClickListener(this);
		topMenuView.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		telLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_fun_introduce:
			Intent intent = new Intent(this, FunctionIntroduceActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_versions_detection:
			// Query parameters are appended to this URL by buildQuery, and the same map is also
			// handed to the request.
			String newUrl = "http://api.app.example/api/app/upgradeCheck?";
			Map<String, String> params = new HashMap<String, String>();
			PackageManager packageManager = this.getPackageManager();
			// If the package lookup fails, appVersionNo is left out of the request.
			try {
				PackageInfo packInfo = packageManager.getPackageInfo(
						getPackageName(), 0);
				params.put("appVersionNo", (packInfo.versionCode) + "");
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
			// The data version saved by VersionResponseListener after an earlier successful check;
			// it is empty on the first run.
			params.put("dataVersionNo",
					MyApp.getInstance().getPrefs()
							.getString("_sp_data_version", ""));
			params.put("terminalType", "Android");
			// May be null when the manifest has no such meta-data entry.
			params.put("channel", getMetaDataString(this, "UMENG_CHANNEL"));
			newUrl += GsonRequest.buildQuery(params);
			GsonRequest<LatestVersionJson> gsonRequest = new GsonRequest<LatestVersionJson>(
					Method.GET, newUrl, LatestVersionJson.class, params,
					new VersionResponseListener(this),
					new VersionErrorListener(this));
			// Added to the shared request queue; the result reaches handler only through the two
			// listeners.
			VolleyManager.Holder.getInstance().getRequestQueue().add(gsonRequest);
			break;
		case R.id.qq_layout:
			String qqStr = Constant.qqGroup;
			if (qqStr == null || qqStr.length() == 0) {
				qqStr = getResources().getString(R.string.qq_value);
			}
			// Copies the trimmed group number to the clipboard and confirms with a toast.
			ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			clip.setText(qqStr.trim());
			ToastUtil.getInstance().showToast(this, R.string.copy_plate);
			break;
		case R.id.tel_layout:
			// The dialer opens only after the user confirms; the dialog cannot be dismissed with
			// back.
			CommonDialog.Builder builder = new CommonDialog.Builder(this);
			builder.setMessage("确认拨打客服电话吗?");
			builder.setTitle("提示");
			builder.setPositiveButton("拨打", new TelDialListener(this));
			builder.setNegativeButton("取消", new CancelDialListener(this));
			builder.setCancelable(false);
			builder.create().show();
			break;
		case R.id.ad_business_layout:
			CommonDialog.Builder adBusiness = new CommonDialog.Builder(this);
			adBusiness.setMessage("确认拨打广告业务咨询电话吗?");
			adBusiness.setTitle("提示");
			adBusiness.setPositiveButton("拨打", new AdDialListener(this));
			adBusiness.setNegativeButton("取消", new AdCancelListener(this));
			adBusiness.setCancelable(false);
			adBusiness.create().show();
			break;
		// The top-left menu view acts as a back button.
		case R.id.top_menu:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Streams URL into fileAbsolutePath, overwriting any existing file, in 1 KB reads, and returns
	 * the number of bytes written. Only a 404 response is rejected before reading. Progress rises
	 * in 5-point steps and by at most one step per read: the first read always sets 5, later reads
	 * add 5 when the downloaded share is at least 5 points above the current value. With filesize
	 * 1000 and percent 5, the step to 10 comes once 100 bytes are read.
	 */
	public static long downloadFile(String URL, String fileAbsolutePath)
			throws Exception {
		URL url = new URL(URL);
		int NEW_PERCENT = 5;
		int percent = 0;
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// Both the connect and the read timeout are 10 seconds.
		conn.setConnectTimeout(10 * 1000);
		conn.setReadTimeout(10 * 1000);
		int filesize = conn.getContentLength();
		int downloadCount = 0;
		if (conn.getResponseCode() == 404) {
			throw new Exception("fail!");
		}
		InputStream is = conn.getInputStream();
		FileOutputStream FOS;
		FOS = new FileOutputStream(fileAbsolutePath, false);
		byte[] buf = new byte[1024];
		int numread;
		while ((numread = is.read(buf)) != -1) {
			FOS.write(buf, 0, numread);
			downloadCount += numread;
			// UI进度，每增加5%更新一次
			if (percent == 0
					|| (downloadCount * 100 / filesize) - NEW_PERCENT >= percent) {
				percent += NEW_PERCENT;
				progressDialog.setProgress(percent);
			}
		}
		if (conn != null) {
			conn.disconnect();
		}
		is.close();
		FOS.close();
		return downloadCount;
	}

	/**
	 * 获取meta数据
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            meta-data的键
	 * @return 对应的值，取不到时为null
	 */
	private static String getMetaDataString(Context context, String key) {
		String metaStr = null;
		if (null != context && !TextUtils.isEmpty(key)) {
			PackageManager pm;
			try {
				pm = context.getPackageManager();
				if (null != pm) {
					ApplicationInfo appInfo = pm.getApplicationInfo(
							context.getPackageName(),
							PackageManager.GET_META_DATA);
					// metaData is null when the manifest declares none; a missing key and a failed
					// lookup both leave the result null.
					if (null != appInfo && appInfo.metaData != null) {
						metaStr = appInfo.metaData.getString(key);
					}

				}
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return metaStr;
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}
}
