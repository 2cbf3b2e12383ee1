/*
 * Runs the launch screen: it first asks the server whether a newer build exists, then either
 * offers an update or goes on to log in. getLatestVersion sends the check, and its Volley
 * callbacks post messages to the activity's handler. The handler shows toasts and routes to
 * checkVersion or initLogin. Accepting an update shows a progress dialog, downloads the package on
 * a background thread, checks its package name and signatures, and opens the installer; a failed
 * download or a cancelled installer falls back to initLogin. The login paths share the
 * "mycrazyspread" preferences and the dialog field.
 */
package com.welrolin.homepage;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.welrolin.R;
import com.welrolin.common.Constant;
import com.welrolin.common.MyApp;
import com.welrolin.common.https.json.LatestVersionDataJson;
import com.welrolin.common.https.json.LatestVersionJson;
import com.welrolin.common.https.json.ThirdPartyLoginJson;
import com.welrolin.common.https.json.TokenJson;
import com.welrolin.common.https.json.Version;
import com.welrolin.common.net.util.CustomRequest;
import com.welrolin.common.net.util.MySingleton;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.AppUtils;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.FileUtil;
import com.welrolin.common.view.LoadingDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dev.activity.BaseActivity;
import com.dev.util.DevStringUtils;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
	// 版本控制
	protected static final int RESPONSE_OK = 1;
	/**
	 * Sent when the server answers with isOk "error"; the handler toasts the message and still
	 * goes on to initLogin.
	 */
	protected static final int RESPONSE_ERRO = 2;
	/**
	 * Sent for a Volley failure; the handler only toasts, so each sender moves on by itself,
	 * through initLogin or skipToMainActivity.
	 */
	protected static final int RESPONSE_NET_ERRO = 3;
	/**
	 * This code and LOGIN_PWD_USERNAME_ERRO are handled alike: toast, then open LoginActivity
	 * without finishing, so the splash stays on the back stack.
	 */
	protected static final int LOGIN_ERRO = 4;
	protected static final int LOGIN_PWD_USERNAME_ERRO = 5;
	/**
	 * Loading dialog shared by autoLogin and sendLoginInfo; each call replaces it, and their
	 * listeners cancel whatever this field holds when the reply arrives.
	 */
	LoadingDialog dialog = null;
	/**
	 * These what codes go to the local handler in createThread, not to the field handler, so
	 * overlapping with RESPONSE_OK's value 1 causes no clash.
	 */
	private final int DOWN_OK = 1;
	private final int DOWN_ERROR = 0;
	/**
	 * Request code for the installer launched by installApk; onActivityResult matches on it.
	 */
	private static final int CONFIRM_INSTALL = 0;
	/**
	 * Filled in RESPONSE_OK just before checkVersion puts it into the dialog text.
	 */
	private String updateIntroduce;// 升级说明
	/**
	 * 10000 ms, used for both the connect and read timeouts of the download.
	 */
	private static final int TIMEOUT = 10 * 1000;// 超时
	/**
	 * Static because the static downloadUpdateFile moves this bar; PlanDialog must create it
	 * before the download thread starts.
	 */
	private static ProgressDialog prodialog = null;
	/**
	 * Set from the server's version info in RESPONSE_OK and read by the download thread.
	 */
	public String AppUrl = "";
	/**
	 * Set only in RESPONSE_OK; PlanDialog and the download-failure toast read it, so the update
	 * path depends on that branch having run first.
	 */
	public Context context;

	/**
	 * 处理版本检查和登录结果的消息
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Each branch returns true, marking the message as handled.
			switch (msg.what) {
			// 版本更新
			case RESPONSE_OK:
				// For this code obj is the whole LatestVersionJson, as getLatestVersion sends it;
				// the other codes carry a String or null.
				LatestVersionJson result = (LatestVersionJson) msg.obj;
				LatestVersionDataJson mapData = result.getData();
				// 判断是否需要更新版本，appRenew为true时更新JSON-->Data-->version的所有移动端字段
				if (mapData.getAppRenew() == true) {
					Version info = mapData.getAppVersion();
					// 如果mapData.getAppRenew()为false,则不需要更新任何数据
					updateIntroduce = info.getVersionRemark();
					AppUrl = info.getVersionUrl();
					// Only an isRequired value of exactly "YES" makes the update forced; any other
					// value, null included, lets the user skip it and log in.
					context = SplashActivity.this;

					// 判断是否需要更新
					checkVersion(SplashActivity.this, "YES".equals(info
							.getIsRequired()) ? true : false);
				} else {
					initLogin();// 仅登陆，无版本更新
				}
				break;

			case RESPONSE_ERRO:
				if (msg.obj != null) {
					Toast.makeText(getApplicationContext(),
							msg.obj.toString(), Toast.LENGTH_SHORT).show();
				}
				initLogin();// 仅登陆，无版本更新
				break;

			// No navigation here; getLatestVersion's error listener calls initLogin itself, and
			// autoLogin's calls skipToMainActivity.
			case RESPONSE_NET_ERRO:
				if (msg.obj != null) {
					Toast.makeText(getApplicationContext(),
							msg.obj.toString(), Toast.LENGTH_SHORT).show();
				}

				break;
			case LOGIN_ERRO:
				if (msg.obj != null) {
					Toast.makeText(getApplicationContext(),
							msg.obj.toString(), Toast.LENGTH_SHORT).show();
				}

				Intent it = new Intent(SplashActivity.this, LoginActivity.class);
				startActivity(it);
				break;
			case LOGIN_PWD_USERNAME_ERRO:
				if (msg.obj != null) {
					Toast.makeText(getApplicationContext(),
							msg.obj.toString(), Toast.LENGTH_SHORT).show();
				}
				Intent intent = new Intent(SplashActivity.this,
						LoginActivity.class);
				startActivity(intent);
				break;
			}
			return true;
		}
	});
	

	/**
	 * 启动页布局
	 */
	@Override
	public int initLayoutView() {
		// Layout id returned to BaseActivity for the splash screen.
		return R.layout.splash;
	}

	@SuppressLint("InlinedApi")
	@Override
	public void initData() {
		     // 打开调式模式，可以看到错误日志输出
               MobclickAgent.setDebugMode(true);
	           // Analytics traffic is encrypted and online settings are refreshed before the
	           // version check starts.
	           AnalyticsConfig.enableEncrypt(true);
	           MobclickAgent.updateOnlineConfig(this);
		setTheme(android.R.style.Theme_Holo_DialogWhenLarge_NoActionBar);
		// Starts the whole chain: version check, then update dialog or login.
		getLatestVersion();
	}

	@Override
	public void initViewListener() {
		
	}
	  @Override
	    protected void onResume() {
	        super.onResume();
	        // The analytics resume and pause calls are paired so each visit to this screen is
	        // counted as a session.
	        MobclickAgent.onResume(this);
	    }
	       @Override
	    protected void onPause() {
	        super.onPause();
	        MobclickAgent.onPause(this);
	    }

	/**
	 * 登录操作
	 */
	public void initLogin() {
		// All saved login state lives in the private "mycrazyspread" file: account, password,
		// value, wechatUserId, isThirdParty and firststart.
		SharedPreferences sp = getSharedPreferences("mycrazyspread",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// 读取SharedPreferences中需要的数据
		String account = sp.getString("account", null);
		String password = sp.getString("password", null);
		String value = sp.getString("value", null);
		String wechatUserId = sp.getString("wechatUserId", null);
		String thirdPartyLogin = sp.getString("isThirdParty", null);
		// 判断是否是第一次登陆
		boolean firstStart = sp.getBoolean("firststart", true);
		// 如果是第一次使用，跳转Action主页面,进行特惠推广、价值、邀请好友界面的引导
		if (firstStart) {
			// The flag is written before leaving, so the guide pages appear only on the first
			// launch; commit writes synchronously.
			editor.putBoolean("firststart", false);
			editor.commit();
			Intent intent = new Intent(SplashActivity.this,
					ActionBarTabsPager.class);
			startActivity(intent);
			finish();
		}
		// 如果不是第一次登录，判断用户登录数据，如果用户填写了账号和密码，进行登录
		else {
			// All three must be non-empty: a saved token value is required too, although autoLogin
			// sends only the account and password.
			if (!DevStringUtils.isEmpty(account) && !DevStringUtils.isEmpty(password)
					&& !DevStringUtils.isEmpty(value)) {
				autoLogin(account, password);
			} else if (!DevStringUtils.isEmpty(wechatUserId)) {
				// The isEmpty check comes first, so a missing isThirdParty value never reaches
				// equals; only "YES" leads to a third-party login.
				if (!DevStringUtils.isEmpty(thirdPartyLogin)
						&& thirdPartyLogin.equals("YES")) {
					// Stored third-party logins resend only the saved uid, with an empty token and
					// type "1".
					sendLoginInfo("", wechatUserId, "1");
				} else {
					Intent intent = new Intent(SplashActivity.this,
							LoginActivity.class);
					startActivity(intent);
					finish();
				}
			} else {
				// 其他情况，跳转到登陆页面
				Intent intent = new Intent(SplashActivity.this,
						LoginActivity.class);
				startActivity(intent);
				finish();
			}
		}
	}

	/**
	 * 使用保存的账号和密码自动登录
	 */
	private void autoLogin(final String tel, final String pwd) {
		// 显示dialog
		dialog = new LoadingDialog(this);
		// The user cannot dismiss the spinner; it closes only when one of the listeners below
		// cancels it.
		dialog.setCancelable(false);
		dialog.setMillisInFuture(5000);
		if (!dialog.isShowing()) {
			Log.i("自动登录对话框", "show");
			dialog.show();
		}

		// 请求登录操作
		final String requestPath = "https://www.app-server.example"
				+ "/oauth/token?grant_type=password&scope=read&username="
				+ Uri.encode(tel) + "&password=" + Uri.encode(pwd);
		// 日志中不输出密码
		Log.v("requestPath:", requestPath.substring(0,
				requestPath.indexOf("&password=")));

		// Credentials travel in the query string, and Uri.encode keeps characters such as & or +
		// in a password from splitting it, e.g. "a&b" becomes "a%26b". The class tells
		// CustomRequest which type to parse the reply into.
		Class clazz = TokenJson.class;
		Response.Listener<TokenJson> reponseListener = new Response.Listener<TokenJson>() {
			@SuppressWarnings({ "static-access" })
			@Override
			public void onResponse(TokenJson response) {
				// Both listeners cancel the dialog first, so the spinner never outlives the
				// request.
				if (dialog.isShowing()) {
					dialog.cancel();
				}
				// A blank token is treated as a server failure, which ends on LoginActivity
				// through LOGIN_ERRO.
				if (!CommonString.isBlank(response.getValue())) {
					String value = response.getValue();

					// The token is stored both through UserUtil and as "value", with account and
					// password rewritten, so the next launch again finds all three that initLogin
					// checks.
					UserUtil.setToken(value, SplashActivity.this);

					SharedPreferences preferences = getSharedPreferences(
							"mycrazyspread", MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("account", tel);
					editor.putString("password", pwd);
					editor.putString("value", value);
					editor.commit();

					Intent intent = new Intent(SplashActivity.this,
							MainActivity.class);
					// Global flag: false after a password login, true after sendLoginInfo
					// succeeds.
					Constant.isWeixinLogin = false;
					startActivity(intent);
					finish();
				} else {
					Message message = handler.obtainMessage();
					message.obj = getResources().getString(
							R.string.server_connection_failed);
					message.what = LOGIN_ERRO;
					handler.sendMessage(message);
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
				Message message = handler.obtainMessage();

				// Status mapping: 401 gives the wrong-credentials text; 500 and any other code
				// give the generic failure. Both codes open LoginActivity.
				if (error.networkResponse != null) {
					int statusCode = error.networkResponse.statusCode;
					if (statusCode == 401) {
						message.obj = getResources().getString(
								R.string.login_pwd_username_error);
						message.what = LOGIN_PWD_USERNAME_ERRO;
						handler.sendMessage(message);
					} else {
						if (statusCode == 500) {
							message.obj = getResources().getString(
									R.string.server_connection_failed);
							message.what = LOGIN_ERRO;
							handler.sendMessage(message);
						} else {
							message.obj = getResources().getString(
									R.string.server_connection_failed);
							message.what = LOGIN_ERRO;
							handler.sendMessage(message);
						}
					}
				} else {
					// With no HTTP response, as on a timeout or no connection, the user only sees
					// a toast; skipToMainActivity then enters the app if a token is stored, and
					// otherwise leaves the splash showing.
					message.obj = getResources().getString(
							R.string.server_connection_failed);
					message.what = RESPONSE_NET_ERRO;
					handler.sendMessage(message);
					skipToMainActivity();
				}
			}
		};

		// 0 为 GET 请求
		CustomRequest<TokenJson> jsObjRequest = new CustomRequest<TokenJson>(
				0, requestPath, clazz, null, null, reponseListener,
				errorListener);

		// Queued on the queue shared through MySingleton; the listeners above run when the reply
		// or error arrives.
		MySingleton.getInstance(this).getRequestQueue().add(jsObjRequest);
	}

	/**
	 * 发送第三方登录信息到服务器,进行验证
	 * 
	 * @param thirdPartyToken
	 * @param thirdPartyUid
	 * @param thirdPartyType
	 */

	public void sendLoginInfo(final String thirdPartyToken,
			final String thirdPartyUid, final String thirdPartyType) {
		// Same non-cancelable spinner as in autoLogin, stored in the shared dialog field.
		dialog = new LoadingDialog(this);
		dialog.setCancelable(false);
		dialog.setMillisInFuture(5000);
		if (!dialog.isShowing()) {
			dialog.show();
		}
		String path = "https://www.app-server.example" + "/api/app/thirdPartyLogin";
		Log.v("path-->", path);

		Response.Listener<ThirdPartyLoginJson> reponseListener = new Response.Listener<ThirdPartyLoginJson>() {
			@Override
			public void onResponse(ThirdPartyLoginJson response) {
				if (dialog.isShowing()) {
					dialog.cancel();
				}

				// A null parsed reply is treated like a connection failure.
				if (response == null) {
					Message message = handler.obtainMessage();
					message.obj = getResources().getString(
							R.string.server_connection_failed);
					message.what = LOGIN_ERRO;
					handler.sendMessage(message);
					return;
				}

				// Only isOk equal to "ok" logs in; any other value shows the server's message
				// through the wrong-credentials path.
				if (response.getIsOk().equals("ok")) {
					UserUtil.setToken(response.getData().getValue(),
							SplashActivity.this);
					// 记录微信登录状态
					SharedPreferences preferences = getSharedPreferences(
							"mycrazyspread", MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					// "isWechatLogin" is saved as "YES" next to the token, marking this session as
					// a third-party login.
					editor.putString("isWechatLogin", "YES");
					editor.commit();
					Intent intent = new Intent(SplashActivity.this,
							MainActivity.class);
					Constant.isWeixinLogin = true;
					startActivity(intent);
					finish();
				} else {
					Message message = handler.obtainMessage();
					message.obj = response.getMessage();
					message.what = LOGIN_PWD_USERNAME_ERRO;
					handler.sendMessage(message);
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
				
				Message message = handler.obtainMessage();
				message.obj = getResources().getString(
						R.string.server_connection_failed);
				// Every Volley error here, whatever its status code, ends on LoginActivity.
				message.what = LOGIN_ERRO;
				handler.sendMessage(message);
				}
		};

		// Sent as a POST form: token, uid and type, which are "", the saved uid and "1" when
		// called from initLogin.
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("thirdPartyToken", thirdPartyToken);
		params.put("thirdPartyUid", thirdPartyUid);
		Log.v("thirdPartyUid", thirdPartyUid);
		params.put("thirdPartyType", thirdPartyType);
		Log.v("thirdPartyType", thirdPartyType);

		// 1 为 POST 请求
		CustomRequest<ThirdPartyLoginJson> jsObjRequest = new CustomRequest<ThirdPartyLoginJson>(
				1, path, ThirdPartyLoginJson.class, null, params,
				reponseListener, errorListener);

		MySingleton.getInstance(this).getRequestQueue().add(jsObjRequest);
	}

	/**
	 * 根据当前的版本号获取app最新的版本号
	 */
	public void getLatestVersion() {
		// Query for the upgrade check: app version, stored data version, terminal type and
		// channel.
		Map<String, String> params = new HashMap<String, String>();

		try {
			// versionCode is sent as a decimal string; if the package lookup fails, appVersionNo
			// is left out.
			String pkName = this.getPackageName();
			PackageInfo pi = getPackageManager().getPackageInfo(pkName, 0);
			params.put("appVersionNo", pi.versionCode + "");
		} catch (PackageManager.NameNotFoundException e) {
		}

		// 设置本地数据的版本号,用于判断是否需要更新数据

		params.put("dataVersionNo", MyApp.getInstance().getPrefs()
				.getString("_sp_data_version", ""));
		params.put("terminalType", "Android");
		// The channel comes from the manifest meta-data key UMENG_CHANNEL.
		params.put("channel", AppUtils.getAppMetaData(this, "UMENG_CHANNEL"));
		Log.v("友盟渠道号", AppUtils.getAppMetaData(this, "UMENG_CHANNEL"));
		// The map is encoded into the URL for the GET, and the same map is also handed to
		// CustomRequest below.
		String paramsString = CustomRequest.getParamsFromMap(params);

		String requestPath = "http://www.app-server.example"
				+ "/api/app/upgradeCheck?" + paramsString;
		Log.v("url", requestPath);

		Class clazz = LatestVersionJson.class;
		Response.Listener<LatestVersionJson> reponseListener = new Response.Listener<LatestVersionJson>() {
			@Override
			public void onResponse(LatestVersionJson response) {
				// "error" leads to RESPONSE_ERRO (toast, then login) and "ok" to RESPONSE_OK; for
				// any other isOk value no message is sent and nothing moves on.
				if (response.getIsOk().equals("error")) {

					Message message = handler.obtainMessage();
					message.obj = response.getMessage();
					message.what = RESPONSE_ERRO;
					handler.sendMessage(message);

				} else if (response.getIsOk().equals("ok")) {
					Message message = handler.obtainMessage();
					message.obj = response;
					message.what = RESPONSE_OK;
					handler.sendMessage(message);

					// The saved data version is sent as dataVersionNo on the next launch; any
					// exception while reading it is swallowed, so the RESPONSE_OK message already
					// sent still drives the flow.
					try {
						// 保存数据更新版本号到app
						MyApp.getInstance().putString(
								"_sp_data_version",
								response.getData().getDataVersion()
										.getVersionNo());

						// 保存是否需要更新数据
						MyApp.getInstance().putBoolean(
								"_sp_data_need_update",
								response.getData().getDataRenew());
					} catch (Exception e) {
						
					}

				}

			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// RESPONSE_NET_ERRO only toasts, so login has to be started here directly.
				Message message = handler.obtainMessage();
				message.obj = getResources().getString(
						R.string.server_connection_failed);
				message.what = RESPONSE_NET_ERRO;
				handler.sendMessage(message);

				// 无网络情况下的登录操作
				initLogin();

			}

		};

		// 0 为 GET 请求
		CustomRequest<LatestVersionJson> jsObjRequest = new CustomRequest<LatestVersionJson>(
				0, requestPath, clazz, null, params,
				reponseListener, errorListener);

		MySingleton.getInstance(this).getRequestQueue().add(jsObjRequest);
	}

	/**
	 * 判断版本，是否需要更新（因为返回的是具体版本就不用得到即时版本）
	 * 
	 * @param context
	 * @param isNeedForceUpdate
	 *            是否强制更新
	 */
	public void checkVersion(final Context context, final boolean isNeedForceUpdate) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle("软件升级");
		// Html.fromHtml turns the <br /> into a line break and renders any markup in the server's
		// remark.
		alert.setMessage(Html.fromHtml("发现新版本,建议立即更新使用." + "<br />"
				+ updateIntroduce));
		alert.setPositiveButton("更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();

				// Opens the progress dialog and starts the download.
				PlanDialog();

			}
		});
		alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();

				// 点击取消后，进入可以更新消息的模式
				Constant.isCanUpdate = true;

				// 判断是否是强制更新，如果不是，直接进入app，如果是则退出app
				if (isNeedForceUpdate) {
					finish();
				} else {
					initLogin();
				}

			}
		});

		android.app.Dialog alertDialog = alert.create();
		// Neither a tap outside nor Back closes it, so one of the two buttons always decides what
		// happens next.
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setCancelable(false);
		alertDialog.show();
	}

	/**
	 * 安装应用
	 */
	public void installApk(Uri uri) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		// A VIEW intent with the package MIME type opens the system installer; its result returns
		// to onActivityResult under CONFIRM_INSTALL.
		intent.setDataAndType(uri, "application/vnd.android.package-archive");

		startActivityForResult(intent, CONFIRM_INSTALL);
	}

	/**
	 * 创建线程
	 */
	public void createThread() {
		// This local handler hides the field handler; it is created on the thread that calls
		// createThread, the UI thread when reached from the update button, so installApk and the
		// dialogs run there.
		final Handler handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {

				switch (msg.what) {
				case DOWN_OK:
					// The same file the thread just downloaded to and verified.
					Uri uri = Uri.fromFile(FileUtil.updateFile);
					prodialog.dismiss();
					installApk(uri);
					break;
				case DOWN_ERROR:
					Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
					initLogin();// 无版本更新，执行登陆操作

					prodialog.dismiss();
					break;
				default:
					break;
				}

				return true;
			}
		});

		// A single Message is built here and sent at most once from the worker thread.
		final Message message = new Message();

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					long threadID = downloadUpdateFile(AppUrl,
							FileUtil.updateFile.toString());
					// A result of zero bytes sends no message, so neither the install nor the
					// error branch runs.
					if (threadID > 0) {
						// The package is installed only if its name and signatures match the
						// running app; otherwise it counts as a download error.
						if (isSameSignedPackage(FileUtil.updateFile.toString())) {
							message.what = DOWN_OK;
						} else {
							message.what = DOWN_ERROR;
						}
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception, including the 404 raised by downloadUpdateFile, leads to a
					// toast, login and closing the progress dialog.
					message.what = DOWN_ERROR;
					handler.sendMessage(message);
				}
			}
		}).start();
	}

	/**
	 * 判断下载的安装包是否与当前应用包名相同且签名一致
	 */
	private boolean isSameSignedPackage(String archivePath) {
		PackageManager pm = getPackageManager();
		// The archive is parsed with its signatures; it is rejected if it cannot be parsed,
		// carries no signatures, or has another package name.
		PackageInfo archive = pm.getPackageArchiveInfo(archivePath,
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the arrays element by element, so both count and order of the
			// signatures must match.
			return installed.signatures != null
					&& Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 使用HttpURLConnection从指定的URL下载一个文件到输出流
	 * 
	 * @param down_url
	 *            下载的URL
	 * @param file
	 *            保存的文件
	 * @return 已下载的字节数
	 * @throws Exception
	 */
	public static long downloadUpdateFile(String down_url, String file)
			throws Exception {
		// The bar moves in 5 percent steps.
		int down_step = 5;// 提示step
		int totalSize;// 文件总大小
		int downloadCount = 0;// 已经下载好的大小
		int updateCount = 0;// 已显示的进度百分比

		// 创建网址URL
		URL url = new URL(down_url);

		// 创建链接
		HttpURLConnection httpURLConnection = (HttpURLConnection) url
				.openConnection();

		// 设置连接超时的时间
		httpURLConnection.setConnectTimeout(TIMEOUT);

		// 设置读取的超时时间
		httpURLConnection.setReadTimeout(TIMEOUT);

		// Read before the download starts; the progress percentage below is computed against it.
		totalSize = httpURLConnection.getContentLength();

		// 获取响应码，404时视为下载失败
		if (httpURLConnection.getResponseCode() == 404) {
			// Only 404 is checked here; for other error codes HttpURLConnection's getInputStream
			// throws, which also ends in the caller's catch.
			throw new Exception("fail!");
		}

		// 输入流
		InputStream inputStream = httpURLConnection.getInputStream();

		// 输出流
		OutputStream outputStream = new FileOutputStream(file, false);
		// 一次读取1024个字节长度
		byte buffer[] = new byte[1024];

		// Reads up to 1024 bytes at a time until read returns -1 at end of stream.
		while (true) {
			int readsize = 0;
			readsize = inputStream.read(buffer);

			if (readsize == -1) {
				break;
			}

			// 文件输出
			outputStream.write(buffer, 0, readsize);
			downloadCount += readsize;

			// 更新进度条，但不是每次读取1024个字节就更新一次，是超过一定范围
			if (updateCount == 0
					|| ((long) downloadCount * 100 / totalSize - down_step) >= updateCount) {
				updateCount += down_step;
				// 改变滚动条的位置->设置dialog的滚动状态
				prodialog.setProgress(updateCount);
			}
		}

		if (httpURLConnection != null) {
			httpURLConnection.disconnect();
		}

		// 关闭流，防止内存泄漏
		inputStream.close();
		// The file is fully written and closed before the caller checks its signatures.
		outputStream.close();

		// Total bytes written; createThread treats only a value above zero as a finished download.
		return downloadCount;
	}

	/**
	 * 进度条对话框
	 */
	public void PlanDialog() {
		// Built on the context field set in RESPONSE_OK.
		prodialog = new ProgressDialog(context);
		prodialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		prodialog.setTitle("提示");
		prodialog.setMessage("应用更新中.....");
		prodialog.setIcon(R.drawable.icon);
		prodialog.setProgress(100);
		prodialog.setIndeterminate(false);
		// 点击不消失
		prodialog.setCanceledOnTouchOutside(false);
		prodialog.setCancelable(false);
		prodialog.show();

		// Must run before createThread, whose thread writes to FileUtil.updateFile.
		FileUtil.createFile("welrolin");
		createThread();
	}

	/**
	 * 结果返回值处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case CONFIRM_INSTALL:
			// Only a cancelled install goes on to login; any other result leaves this screen as it
			// is.
			if (resultCode == RESULT_CANCELED) {
				// 进入app
				initLogin();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获得设备的信息
	 * 
	 * @param context
	 * @return
	 */
	public static String getDeviceInfo(Context context) {
		try {
			JSONObject json = new JSONObject();
			// The device id is the telephony id, then the Wi-Fi MAC if that is empty, then
			// ANDROID_ID if both are empty. The MAC is always stored under "mac", and any
			// exception, such as a missing permission, makes the method return null.
			android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = tm.getDeviceId();

			android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			String mac = wifi.getConnectionInfo().getMacAddress();
			json.put("mac", mac);

			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}

			if (TextUtils.isEmpty(device_id)) {
				device_id = android.provider.Settings.Secure.getString(
						context.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
			}

			json.put("device_id", device_id);

			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 跳到MainActivity中去
	 */
	private void skipToMainActivity() {
		// Enters MainActivity with the stored token only when one exists; with no token it does
		// nothing and the splash stays shown.
		final String TOKEN = UserUtil.getToken(this);
		if (!TextUtils.isEmpty(TOKEN)) {
			Intent intent = new Intent(SplashActivity.this, MainActivity.class);

			Constant.isWeixinLogin = false;

			startActivity(intent);
			finish();
		}
	}
	
}
