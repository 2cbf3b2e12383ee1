/*
 * Singleton Handler that runs app start-up: it takes a version-check result and either shows an
 * upgrade dialog or moves on to login, downloads and installs the APK, and sends third-party login
 * results to login, phone binding or the main screen. All UI work goes through the shared activity
 * field, so setActivity must be called before any message arrives or any dialog is shown. The
 * download runs on a worker thread and reports back through a separate Handler. The install and
 * bind screens are started with request codes 18 and 19, and HandlerInstallAndBindPhone handles
 * those codes.
 */
package com.welrolin.common.handler;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.welrolin.R;
import com.welrolin.common.Constant;
import com.welrolin.common.MyApp;
import com.welrolin.common.https.json.LatestVersionDataJson;
import com.welrolin.common.https.json.LatestVersionJson;
import com.welrolin.common.https.json.ThirdPartyLoginJson;
import com.welrolin.common.https.json.Version;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.ActivityUtils;
import com.welrolin.common.utils.FileUtil;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.common.view.CommonDialog;
import com.welrolin.homepage.ChoiceBindWayActivity;
import com.welrolin.homepage.LoginActivity;
import com.welrolin.my.withdraw.BindTelActivity;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class InitHandler extends BaseHandler{
	/**
	 * Download URL of the new APK, set from the version response and read by the download thread
	 * in createThread.
	 */
	String AppUrl;
	/**
	 * Release notes placed after the fixed text in the upgrade dialog; set from the same version
	 * response.
	 */
	private String updateIntroduce;
	
	private final static int DOWN_OK = 1;
	private final static int DOWN_ERROR = 2;
	private static final int TIMEOUT = 10 * 1000;// 超时
	/**
	 * Set from arg1 of a third-party login message (1 true, 0 false; any other value keeps the
	 * previous value). It decides whether wechatUserId is written back to prefs.
	 */
	private boolean isAutoLogin = false;
	/**
	 * Screen the singleton currently works against; each setActivity call replaces it.
	 */
	Activity activity;
	
	/**
	 * Holder idiom: the JVM builds the instance once, on the first getInstance call.
	 */
	private static class InitHanlderHold {
		private final static InitHandler INSTANCE = new InitHandler();
	}
	public static InitHandler getInstance() {
		return InitHanlderHold.INSTANCE;
	}
	private InitHandler() {
	}
	/**
	 * Handles activity results. Code 18 comes from installApk and code 19 from the bind screen
	 * opened by showBindViewHint. A canceled install goes on to login without updating. A bind
	 * result of 1 logs in again with the stored WeChat user id and an empty token.
	 */
	public void HandlerInstallAndBindPhone(int requestCode, int resultCode) {
		switch (requestCode) {
		case 18:
			/** 安装未成功 */
			if (resultCode == Activity.RESULT_CANCELED) {
				ActivityUtils.initLogin(activity, this);
			}
			break;
		case 19:
			if (resultCode == 1) {
				String wechatUserId = MyApp.getInstance().getPrefs()
						.getString("wechatUserId", null);
				ActivityUtils.sendLoginInfo("", wechatUserId,
						"1", true,activity, this, false,null);
			}
			break;
		}

	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			LatestVersionDataJson data = ((LatestVersionJson) msg.obj).getData();
			// Contact numbers and cpaTime are stored whether or not an update is offered.
			Constant.qqGroup = data.getQqGroup();
			Constant.tel = data.getTel();
			Constant.adBusinessTel = data.getAdTel();
			MyApp.getInstance().putLong("cpaTime", data.getCpaTime());
			if(data.getAppRenew()){
				Version version = data.getAppVersion();
				updateIntroduce = version.getVersionRemark();
				AppUrl = version.getVersionUrl();
				// "YES" in isRequired makes the update mandatory, so canceling the dialog closes
				// the activity instead of going on to login.
				checkVersion(activity, "YES".equals(version.getIsRequired()), InitHandler.this);
			}else{
				ActivityUtils.initLogin(activity, this);
			}
		}
		break;
		case 2:
			if (msg.obj != null) {
				ToastUtil.getInstance().showToast(activity.getApplicationContext(),
						msg.obj.toString());
			}
			ActivityUtils.initLogin(activity, this);
			break;
		case 3:
			if (msg.obj != null) {
				ToastUtil.getInstance().showToast(activity.getApplicationContext(),
						msg.obj.toString());
			}
			break;
		case 4:
			if (msg.obj != null) {
				ToastUtil.getInstance().showToast(
						activity.getApplicationContext(), msg.obj.toString());
			}

			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
			break;
		case 5:
			if (msg.obj != null) {
				ToastUtil.getInstance().showToast(
						activity.getApplicationContext(), msg.obj.toString());
			}

			Intent intent1 = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent1);
			break;
		case 6:
			if (msg.obj != null) {
				// arg1 marks auto login. arg2 (0 or 1) picks the seventh argument of
				// sendLoginInfo; on the first two branches any other arg2 sends nothing.
				if (msg.arg1 == 1) {
					isAutoLogin = true;
				}
				if (msg.arg1 == 0) {
					isAutoLogin = false;
				}
				ThirdPartyLoginJson thirdPartyLoginJson = (ThirdPartyLoginJson) msg.obj;
				boolean isFirstUse = thirdPartyLoginJson.getData().getIsFirstUse();
				boolean isBindTel = thirdPartyLoginJson.getData().getIsBindTel();
				String wechatUserId = MyApp.getInstance().getPrefs()
						.getString("wechatUserId", null);
				String.valueOf(isFirstUse); // 是否是第一次使用
				String.valueOf(isBindTel); // 是否绑定手机
				
				// A first-time user has no token yet, so sendLoginInfo gets an empty one.
				if (isFirstUse) {			// 第一次登陆
					if (msg.arg2 == 0) {
						ActivityUtils.sendLoginInfo("", wechatUserId,
								"1", true, activity, this, false, true);
					} else if (msg.arg2 == 1) {
						ActivityUtils.sendLoginInfo("", wechatUserId,
								"1", true,activity, this, true, true);
					}
				} else {					// 不是第一次登陆
					// isFirstUse is already false here, so this is the case where no phone is
					// bound: the returned value is saved as the token and also sent with the
					// login.
					if (!isFirstUse && !isBindTel) {
						UserUtil.setToken(thirdPartyLoginJson.getData().getValue(),
								activity);
						if (msg.arg2 == 0) {
							ActivityUtils.sendLoginInfo(
									thirdPartyLoginJson.getData().getValue(), 
									wechatUserId, "1", true,
									activity, this, false, false);
						} else if (msg.arg2 == 1) {
							ActivityUtils.sendLoginInfo(
									thirdPartyLoginJson.getData().getValue(), 
									wechatUserId, "1", true,
									activity, this, true, false);
						}
					} else {
						// Phone already bound: save the token, mark the login as third-party and
						// go straight to the main screen. Finishing this activity keeps Back from
						// returning to it. Only a non-auto login rewrites wechatUserId.
						UserUtil.setToken(thirdPartyLoginJson.getData().getValue(),
								activity);
						if (isAutoLogin) {
							MyApp.getInstance().putString("isThirdParty", "YES");
						} else {
							MyApp.getInstance().putString("wechatUserId", wechatUserId);
							MyApp.getInstance().putString("isThirdParty", "YES");
						}
						ActivityUtils.skipToMainActivity(activity, true, null);
						activity.finish();
					}
				}
			}
			break;
		}
	}
	
	/**
	 * Asks the user to bind an account; flag true opens ChoiceBindWayActivity, otherwise
	 * BindTelActivity, each with the third-party uid, token and type "1". The screen is started
	 * for result 19. The dialog cannot be canceled and closes only through its buttons.
	 */
	public void showBindViewHint(final String thirdPartyUid,final String thirdPartyToken,final boolean flag,final boolean flag1){
		CommonDialog.Builder builder = new CommonDialog.Builder(activity);
		builder.setMessage(activity.getString(R.string.bind_hint_title));
		builder.setTitle(activity.getString(R.string.msg_hint_title));
		builder.setPositiveButton(activity.getString(R.string.bind_user),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent;
						if(flag==true){
							intent = new Intent(
									activity,
									ChoiceBindWayActivity.class);
						}else{
							intent = new Intent(
									activity, BindTelActivity.class);
						}
						intent.putExtra("thirdPartyUid", thirdPartyUid);
						intent.putExtra("thirdPartyToken", thirdPartyToken);
						intent.putExtra("thirdPartyType", "1");

						activity.startActivityForResult(intent, 19);
					}
				});

		builder.setNegativeButton(
				activity.getString(R.string.text_go_init),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setCancelable(false);
		Dialog dialog = builder.create();
		dialog.show();
	}
	
	/**
	 * Shows an upgrade prompt that cannot be canceled; Html.fromHtml lets the release notes carry
	 * markup after the <br />. Update opens a horizontal progress dialog and starts the download.
	 * Cancel sets Constant.isCanUpdate, then closes the activity for a mandatory update or
	 * otherwise goes on to login.
	 */
	private void checkVersion(final Activity activity,final boolean isNeedForceUpdate,final InitHandler handler) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("软件升级");
		builder.setMessage(Html.fromHtml("发现新版本,建议立即更新使用."+"<br />"+updateIntroduce));
		
		builder.setPositiveButton("更新", new Dialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				final ProgressDialog dialog1 = new ProgressDialog(activity);

				dialog1.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				dialog1.setTitle("提示");
				dialog1.setMessage("应用更新中.....");
				dialog1.setIcon(R.drawable.icon);
				dialog1.setProgress(100);
				dialog1.setIndeterminate(false);
				dialog1.setCanceledOnTouchOutside(false);
				dialog1.setCancelable(false);
				dialog1.show();
				FileUtil.createFile("welrolin");
				createThread(activity, handler, dialog1);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Constant.isCanUpdate = true;
				if (isNeedForceUpdate) {
					activity.finish();
				} else {
					ActivityUtils.initLogin(activity, handler);
				}
			}
		});
		Dialog dialogs = builder.create();
		dialogs.setCanceledOnTouchOutside(false);
		dialogs.setCancelable(false);
		dialogs.show();
	}
	/**
	 * Downloads on a new thread and returns to the calling thread through uiHandler, which is
	 * built there, so dialogs and the installer are touched only on that thread. Only a positive
	 * byte count posts DOWN_OK; any exception posts DOWN_ERROR, which shows a toast and falls back
	 * to login.
	 */
	final void createThread(final Activity activity,final InitHandler handler,final ProgressDialog dialog1) {
		final Handler uiHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {

				switch (msg.what) {

				case DOWN_OK:
					Uri uri = Uri.fromFile(FileUtil.updateFile);
					dialog1.dismiss(); // 关闭ProgressDialog
					// 安装
					installApk(uri, activity);
					break;

				case DOWN_ERROR:
					ToastUtil.getInstance().showToast(activity,
							R.string.download_error);
					ActivityUtils.initLogin(activity, handler);
					dialog1.dismiss();
					break;
				}
				return true;
			}
		});
		final Message message = new Message();
		// 创建新线程下载
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 调用下载方法,下载成功,发送DOWN_OK
					if (downloadUpdateFile(AppUrl,FileUtil.updateFile.toString(), dialog1) > 0) {
						message.what = DOWN_OK;
						uiHandler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					message.what = DOWN_ERROR;
					uiHandler.sendMessage(message);
				}
			}
		}).start();

	}
	/**
	 * Streams the URL to saveFilePath with 10-second connect and read timeouts, overwriting any
	 * existing file, and returns the number of bytes written. A 404 response throws, and
	 * createThread reports that as DOWN_ERROR.
	 */
	static long downloadUpdateFile(String downloadUrl,
			String saveFilePath, ProgressDialog dialog1) throws Exception {
		int downloadCount = 0;
		int currentSize = 0;
		long totalSize = 0;
		int updateTotalSize = 0;

		HttpURLConnection httpConnection = null;
		InputStream is = null;
		FileOutputStream fos = null;

		URL url = new URL(downloadUrl);
		httpConnection = (HttpURLConnection) url.openConnection();
		httpConnection.setConnectTimeout(TIMEOUT);
		httpConnection.setReadTimeout(TIMEOUT);
		updateTotalSize = httpConnection.getContentLength();

		if (httpConnection.getResponseCode() == 404) {
			throw new Exception("fail!");
		}
		is = httpConnection.getInputStream();
		fos = new FileOutputStream(saveFilePath, false);
		byte buffer[] = new byte[1024];
		int readsize = 0;

		while ((readsize = is.read(buffer)) != -1) {

			fos.write(buffer, 0, readsize);
			totalSize += readsize;
			// 为了防止频繁的通知导致应用吃紧，百分比增加5
			currentSize = (int) (totalSize * 100 / updateTotalSize);
			// The bar moves in steps of 5, at most one step per 1024-byte read. The first read
			// shows 5; after that it steps only when the real percent is at least 5 above the
			// shown value. For example, shown 10 and real 12 stays at 10, and real 15 moves it to
			// 15.
			if (downloadCount == 0 || currentSize - 5 >= downloadCount) {
				downloadCount += 5;
				dialog1.setProgress(downloadCount);
			}
		}
		if (httpConnection != null) {
			httpConnection.disconnect();
		}
		is.close();
		fos.close();
		return totalSize;
	}
	/**
	 * Hands the file to the system installer through ACTION_VIEW with the APK MIME type; request
	 * code 18 links the result to HandlerInstallAndBindPhone.
	 */
	final void installApk(Uri uri, Activity context) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		context.startActivityForResult(intent, 18);
	}
	public Activity getActivity() {
		return activity;
	}
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
}
