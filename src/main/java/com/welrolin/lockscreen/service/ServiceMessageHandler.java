/*
 * Dispatches the service handler's messages on that handler's thread. Message 81 publishes a
 * fetched task list to StarLockService.taskList and starts image preloading. Message 0X071 is a
 * heartbeat whose count drives an hourly reload.
 */
package com.welrolin.lockscreen.service;

import android.os.Handler;
import android.os.Message;

import com.welrolin.common.MyApp;
import com.welrolin.common.utils.NetConnectJudgeUtil;
import com.welrolin.lockscreen.model.LockTask;

import java.util.List;

/**
 * 锁屏服务的消息处理回调
 *
 */
final class ServiceMessageHandler implements Handler.Callback {
	final StarLockService service;
	
	ServiceMessageHandler(StarLockService unlockService) {
		service = unlockService;
		}
	
	@Override
	public final boolean handleMessage(Message message) {
		
		switch (message.what) {			
		case 81:
			if(message.obj!=null){
				StarLockService.taskList= (List<LockTask>) message.obj;
				// 启动线程预加载任务图片
				
				if(service.prefs.getBoolean("isMobileFlowDown", true))
					MyApp.getInstanceThread().execute(service.new LockTaskImagePreloader());
				else{//用户设置手机流量不下载时，只在特定网络类型下预加载
					int type = NetConnectJudgeUtil.getNetWorkType(service.getApplicationContext());
					// With mobile downloads turned off, preloading runs only when getNetWorkType
					// returns 4.
					if(4==type){// 判断当前网络类型
						MyApp.getInstanceThread().execute(service.new LockTaskImagePreloader());
					}
				}
					
			}
			break;
		case 0X071:
			service.tickCount++;
			// One heartbeat arrives per second, so 60*60 = 3600 ticks is about an hour; the
			// counter resets even when no network is present, which skips that reload.
			if(service.tickCount==60*60){
				service.tickCount=0;
				boolean result=NetConnectJudgeUtil.isNetworkAvailable(service.getApplicationContext());
				if(result){
					service.loadLockTasks();
				}
			}
			break;
		}
		return true;
	}
		

}
