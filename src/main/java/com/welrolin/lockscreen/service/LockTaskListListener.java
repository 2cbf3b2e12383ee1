/*
 * Handles the parsed lock-task response. For status "ok" it clears MyApp.isChangeUser, saves the
 * task list as JSON under "taskList" in the per-user preferences, and posts message 81 with the
 * list to the service handler, which then preloads the images. An empty list stores an empty
 * string instead. A status of "error", or any value other than "ok", changes nothing.
 */
package com.welrolin.lockscreen.service;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.welrolin.common.MyApp;
import com.welrolin.lockscreen.model.LockTask;
import com.welrolin.lockscreen.model.LockTaskListJson;

import java.util.List;

/**
 * 锁屏任务列表请求的响应监听器
 */
final class LockTaskListListener implements Response.Listener {
	
	final StarLockService service;
	
	LockTaskListListener(StarLockService lockService){
		service = lockService;
	}
	
	@Override
	public void onResponse(Object response) {
		LockTaskListJson lockTaskListJson=(LockTaskListJson)response;
		if(lockTaskListJson!=null && !lockTaskListJson.getIsOk().equals("error")){
			if (lockTaskListJson.getIsOk().equals("ok")) {
				MyApp.isChangeUser=false;
				if(lockTaskListJson.getData().size()>0){
					List<LockTask> tempTaskList = lockTaskListJson.getData(); // 服务器返回的任务数据
					if(null!=tempTaskList && tempTaskList.toString().length()>0){
						String tempJson = JSON.toJSONString(tempTaskList); // 将属性列表改为Json文本
						service.prefsEditor.putString("taskList", tempJson); // 将属性列表保存到Sharedpreferences中
						service.prefsEditor.commit();
						Message msg = new Message();
						// 81 is the case ServiceMessageHandler matches to publish the list into
						// StarLockService.taskList.
						msg.what=81;
						msg.obj=lockTaskListJson.getData();
						service.handler.sendMessage(msg);
					}else{
						String temp=service.prefs.getString("taskList", "");
						if(temp==null||temp.equals("")){
							service.prefsEditor.remove("taskList");
							service.prefsEditor.commit();
						}
					}
				}else {
					service.prefsEditor.putString("taskList", "");
					service.prefsEditor.commit();
				}
				
			}
		}
	}
	
}
