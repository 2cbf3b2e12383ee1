/*
 * Long-running service that keeps the lock screen's task data fresh and its screen receivers
 * registered. onCreate opens preferences keyed by the logged-in user id, hooks the home-key
 * listener, requests the task list, and registers the screen on/off receivers when isLockScreen is
 * set. onStartCommand registers them again and submits a heartbeat and an ad image preloader to
 * MyApp's shared executor. The package's listener and handler classes reach back into prefs,
 * prefsEditor, handler and tickCount.
 */
package com.welrolin.lockscreen.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.android.volley.Request.Method;
import com.welrolin.common.MyApp;
import com.welrolin.common.https.json.ADObjectJson;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.MessageJsonSp;
import com.welrolin.common.utils.NetConnectJudgeUtil;
import com.welrolin.lockscreen.model.LockTask;
import com.welrolin.lockscreen.model.LockTaskListJson;
import com.welrolin.lockscreen.receiver.HomeListener;
import com.welrolin.lockscreen.receiver.LockScreenOffReceiver;
import com.welrolin.lockscreen.receiver.LockScreenOnReceiver;
import com.squareup.picasso.Picasso;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.util.List;

public class StarLockService extends Service{
	
	/**
	 * Must equal the 0X071 case in ServiceMessageHandler, which counts these messages.
	 */
	private final int heartbeatWhat=0X071;  // 心跳消息的what值
	
	/**
	 * Static, so it is shared beyond one service instance; written by message 81 on the handler
	 * thread and read by LockTaskImagePreloader.
	 */
	static List<LockTask> taskList; 		// 特定用户的锁屏任务
	SharedPreferences prefs;				// Sharedpreferences操作类
	SharedPreferences.Editor prefsEditor;	// 常用的 Sharedpreferences.Editor实类
	/**
	 * Seconds since the last hourly check, incremented and reset only by ServiceMessageHandler.
	 */
	int tickCount=0; 						// 计数器
	/**
	 * Created while the service is constructed, so it binds to the main thread's looper; the
	 * background runnables post through it to reach that thread.
	 */
	Handler handler=new Handler(new ServiceMessageHandler(this));	// 线程间消息通信的接口
	private HomeListener homeListener=null; // Home键监听广播
	private LockScreenOnReceiver screenOnReceiver = null;  // 点亮屏幕广播
	private LockScreenOffReceiver screenOffReceiver = null; // 关闭屏幕广播
	boolean lockScreenEnabled=false;		// Sharedpreferences中是否锁屏
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// 初始化Sharedpreferences操作类
		String loginedUserId=String.valueOf(UserUtil.getUserInfoFromDisk(MyApp.getInstance(), "MyFragment").getUserId());
		// Preferences are per user id, so the cached taskList and the isLockScreen,
		// isMobileFlowDown and isRegReceiver flags follow the logged-in account.
		prefs=MessageJsonSp.getInstance().getContextAndUserId(MyApp.getInstance(), loginedUserId);
		prefsEditor=prefs.edit();
		
		screenOnReceiver=new LockScreenOnReceiver(); // 初始化点亮屏幕广播
		screenOffReceiver = new LockScreenOffReceiver(); // 初始化关闭屏幕广播
		homeListener=new HomeListener(this); // 初始化Home键监听广播
		homeListener.setOnHomeKeyListener(new LockScreenEventListener(this)); // 设置Home键回调
		homeListener.execute(); // 注册Home键监听广播
	
		//1.从服务器加载锁屏任务列表
		loadLockTasks();
		
		//2.判断是否启动锁屏
		lockScreenEnabled=prefs.getBoolean("isLockScreen", false);
		if(lockScreenEnabled){
			//3.判断当前网络状态
			MyApp.isNetConnect=NetConnectJudgeUtil.isNetworkAvailable(StarLockService.this);
			//4.注册屏幕开启和关闭广播
			registerScreenReceivers();
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// LockTaskListListener clears this flag only on an ok response, so each start repeats the
		// fetch until one succeeds.
		if(MyApp.isChangeUser) // 切换账号同时要切换任务
			loadLockTasks();
		registerScreenReceivers();	   // 注册屏幕开启和关闭广播
		// Each start command submits another heartbeat; shutdownNow in onDestroy interrupts them.
		MyApp.getInstanceThread().execute(new HeartbeatTask());  // 启动心跳任务
		MyApp.getInstanceThread().execute(new AdImagePreloader()); //启动广告 资源预加载
		return START_STICKY; // 1代表如果服务被回收，则重新启动此服务
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Asks the system to start this service again before its own resources are released.
		startService(new Intent(StarLockService.this,StarLockService.class));
		// 1.关闭线程
		MyApp.getInstanceThread().shutdownNow();
		// 2.反注册屏幕开启和关闭广播
		if(prefs.getBoolean("isRegReceiver", false)){
			// isRegReceiver, written by registerScreenReceivers, records whether the pair is
			// registered; both receivers are unregistered together and the flag is cleared.
			if (screenOnReceiver != null) {
				unregisterReceiver(screenOnReceiver);
			    unregisterReceiver(screenOffReceiver);
			    prefsEditor.putBoolean("isRegReceiver", false);
			    prefsEditor.commit();
			}
		}
		// 3.反注册Home键管理广播
		if(homeListener!=null)
			homeListener.close();
	}
	
	/**
	 * 注册屏幕开启和关闭监听Receiver事件
	 */
	private void registerScreenReceivers(){
		//注册关闭屏幕监听
		IntentFilter screenOffIntentFilter=new IntentFilter();
		screenOffIntentFilter.addAction("android.intent.action.SCREEN_OFF");
		// Screen on/off broadcasts reach only receivers registered at runtime, which is why they
		// are registered here.
		registerReceiver(screenOffReceiver, screenOffIntentFilter);
		
		//注册开启屏幕监听
		IntentFilter screenOnIntentFilter=new IntentFilter();
		screenOnIntentFilter.addAction("android.intent.action.SCREEN_ON");
		registerReceiver(screenOnReceiver, screenOnIntentFilter);
		
		prefsEditor.putBoolean("isRegReceiver", true);
	    prefsEditor.commit();
	}
	
	/**
	 * 加载锁屏列表
	 */
	public void loadLockTasks() {
		
		LockTaskListListener lockTaskListener=new LockTaskListListener(this);
		ErrorResponseListener errorListener=new ErrorResponseListener(this);
		
		String GetLockTasksUrl="https://api.service.example/api/app/lockScreenTaskList?access_token="
	    +UserUtil.getToken(MyApp.getInstance())+"&cityName="+MyApp.city;
		
		// The response is parsed into LockTaskListJson and passed to LockTaskListListener;
		// failures go to ErrorResponseListener, which ignores them.
		GsonRequest<LockTaskListJson> lockTaskListJson = new GsonRequest<LockTaskListJson>(
		Method.GET, GetLockTasksUrl, LockTaskListJson.class, null, lockTaskListener, errorListener);
		
		VolleyManager.Holder.getInstance().getRequestQueue().add(lockTaskListJson);
	}
	
	final class HeartbeatTask implements Runnable {
		public final void run() {
			while(true){
				// Interruption from shutdownNow ends the loop; other exceptions are caught inside
				// the loop, so the thread keeps running.
				try {
					Thread.sleep(1000);
					Message message=new Message();
					message.what=heartbeatWhat;
					handler.sendMessage(message);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				} catch (Exception e) {
					// 捕获未知异常
					e.printStackTrace();
					System.out.println("thread error...");
				}
			}
		}
	}
	
	final class LockTaskImagePreloader implements Runnable {
		public final void run() {
			try {
				// Reads the static taskList that message 81 sets before submitting this task;
				// Picasso's fetch downloads each image into its cache without displaying it.
				for(int i=0;i<taskList.size();i++){
					if(taskList.get(i).getImageUrls()!=null && taskList.get(i).getImageUrls().length!=0){
						for(int j=0;j<taskList.get(i).getImageUrls().length;j++){
							Picasso.with(getApplicationContext()).load(taskList.get(i).getImageUrls()[j]).fetch();
						}
					}
				}
				
			} catch (Exception e) {
				// 捕获未知异常
				e.printStackTrace();
				System.out.println("thread error...");
			}
		}
	}
	
	
	final class AdImagePreloader implements Runnable {
		public final void run() {
			ADObjectJson adObjectJson=UserUtil.getAdObjectJsonFromDisk(MyApp.getInstance());
			if(adObjectJson!=null && adObjectJson.getLockScreenImgList()!=null && adObjectJson.getLockScreenImgList().size()>0){
				for(int j=0;j<adObjectJson.getLockScreenImgList().size();j++){
					// Does the same cache warming for the ad images saved on disk; a missing
					// object or an empty list skips it.
					Picasso.with(getApplicationContext()).load(adObjectJson.getLockScreenImgList().get(j)).fetch();
				}
			}
		}
	}
	
}
