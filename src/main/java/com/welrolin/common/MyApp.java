/*
 * Sets up the process when it starts: onCreate records the instance, opens the preference file,
 * reads the screen size and initialises the image loader, the list cache and the feedback database
 * helper. It then starts one location request that ends once a city arrives. The static flags and
 * strings are global state shared by every screen, with no synchronization. The put and remove
 * helpers all write through the single preference file opened in onCreate.
 */
package com.welrolin.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welrolin.about.db.CallBackDao;
import com.welrolin.common.cache.JakeDiskLruCache;
import com.welrolin.common.db.SqliteOpen;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.homepage.MainActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 应用程序类: 偏好设置, 线程池, 定位, 全局状态
 */
public class MyApp extends Application {

	/**
	 * 偏好设置文件名
	 */
	public static final String PREFS_NAME = "mycrazyspread";

	/**
	 * Null until onCreate runs, so getInstance returns null before that.
	 */
	private static MyApp instance;

	/**
	 * Created lazily by getInstanceThread.
	 */
	private static ExecutorService threadPool;

	/**
	 * 屏幕宽高(像素)
	 */
	public static int mScreenWidth;
	/**
	 * Read once in onCreate and never updated, so they reflect the orientation the app started in.
	 */
	public static int mScreenHeight;

	/**
	 * 锁屏界面是否正在显示
	 */
	public static boolean isLockScreenRun = false;
	/**
	 * 是否来电中
	 */
	public static boolean incomingFlag = false;
	/**
	 * 闹钟是否在响
	 */
	public static boolean alarmClockFlag = false;
	/**
	 * 网络是否可用
	 */
	public static boolean isNetConnect = true;
	/**
	 * 锁屏任务列表最后一次获取的时间
	 */
	public static String time;
	/**
	 * 是否切换了用户
	 */
	public static boolean isChangeUser = false;
	public static boolean isSkipToCPAList = false;
	public static boolean isSkipToTaskList = false;
	/**
	 * 定位得到的城市
	 */
	public static String city = "";

	/**
	 * 百度定位客户端
	 */
	public LocationClient mLocationClient;

	/**
	 * Null until onCreate, so the put and remove helpers throw if called earlier.
	 */
	private SharedPreferences prefs;
	private MainActivity mMainActivity;
	/**
	 * May be null; getUserTel checks for that.
	 */
	private UserInfoData mUserInfo;
	private boolean lockGetMessage = true;
	private boolean isFirst = true;
	private String maxTime;
	private String maxTime2;
	private boolean isYoMiSDK = false;

	public static MyApp getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so code reached from the rest of onCreate can already use getInstance.
		instance = this;
		prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

		// widthPixels and heightPixels follow the current orientation, so landscape at launch
		// swaps the two values.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		mScreenWidth = metrics.widthPixels;
		mScreenHeight = metrics.heightPixels;

		// 图片加载器
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// 列表缓存
		JakeDiskLruCache.getInstance().init(this);
		// 意见反馈数据库
		CallBackDao.InstanceHolder.getInstance().dbHelper = new SqliteOpen(this, "crazy_db", null, 1);

		// 定位一次, 得到城市后停止
		mLocationClient = new LocationClient(getApplicationContext());
		// The listener writes into the static city field. Results with no location or no city
		// leave the client running, so it keeps trying until a city arrives.
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location != null && location.getCity() != null) {
					city = location.getCity();
					// Stopping after the first city ends location updates; later changes of city
					// are not picked up.
					mLocationClient.stop();
				}
			}
		});
		// Started only after the listener is registered, so the first result has somewhere to go.
		mLocationClient.start();
	}

	/**
	 * 全局线程池
	 */
	public static synchronized ExecutorService getInstanceThread() {
		// A pool that was shut down is replaced rather than returned, because a shut-down pool
		// rejects new tasks. The method lock keeps two callers from creating two pools.
		if (threadPool == null || threadPool.isShutdown()) {
			// A cached pool reuses idle threads and adds new ones without limit, so many slow
			// tasks mean many threads.
			threadPool = Executors.newCachedThreadPool();
		}
		return threadPool;
	}

	public SharedPreferences getPrefs() {
		return prefs;
	}

	public void putString(String key, String value) {
		// commit writes the file before returning, so each helper blocks the calling thread. Its
		// boolean result is dropped.
		prefs.edit().putString(key, value).commit();
	}

	public void putLong(String key, long value) {
		prefs.edit().putLong(key, value).commit();
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public void remove(String key) {
		prefs.edit().remove(key).commit();
	}

	public MainActivity getmMainActivity() {
		return mMainActivity;
	}

	public void setmMainActivity(MainActivity mMainActivity) {
		this.mMainActivity = mMainActivity;
	}

	public void setmUserInfo(UserInfoData mUserInfo) {
		this.mUserInfo = mUserInfo;
	}

	/**
	 * 当前用户的手机号, 没有用户信息时为null
	 */
	public String getUserTel() {
		// Returns null when no user info has been set, for example before login.
		return mUserInfo == null ? null : mUserInfo.getTel();
	}

	public boolean getLockGetMessage() {
		return lockGetMessage;
	}

	public void setLockGetMessage(boolean lockGetMessage) {
		this.lockGetMessage = lockGetMessage;
	}

	public boolean isFirst() {
		return isFirst;
	}

	public void setIsFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}

	public String getMaxTime() {
		return maxTime;
	}

	public void setMaxTime(String maxTime) {
		this.maxTime = maxTime;
	}

	public String getMaxTime2() {
		return maxTime2;
	}

	public void setMaxTime2(String maxTime2) {
		this.maxTime2 = maxTime2;
	}

	public void setIsYoMiSDK(boolean isYoMiSDK) {
		this.isYoMiSDK = isYoMiSDK;
	}
}
