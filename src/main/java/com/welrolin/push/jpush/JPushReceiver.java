/*
 * Handles JPush broadcasts by parsing their extras JSON into an ExtraJson and branching on its
 * type and the broadcast action. For any action, a type 4 push sets the current user's new-task
 * flag and broadcasts it to the home screen. A received custom message of type 1 or 4 opens a
 * prompt activity. An opened notification brings MainActivity forward with extras telling it what
 * to show.
 */
package com.welrolin.push.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.welrolin.common.MyApp;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.common.model.ExtraJson;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.MessageJsonSp;
import com.welrolin.homepage.MainActivity;

/**
 * 极光推送的接收器: 推送服务把自定义消息和通知以广播发到这里.
 * 推送的附加字段是 ExtraJson: type 1 = 新广告(任务大厅), 2 = 订单, 3 = 锁屏, 4 = 新的推荐任务(CPA任务列表).
 * 应用内收到的自定义消息弹出新广告/新任务的提示; 点开通知时回到主界面, 由主界面打开推送所指的界面.
 */
public class JPushReceiver extends BroadcastReceiver {

	private static final int TYPE_AD = 1; // 新广告
	private static final int TYPE_NEW_TASK = 4; // 新的推荐任务

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
		// Broadcasts without extras are ignored entirely, opened notifications included.
		if (TextUtils.isEmpty(extras)) {
			return;
		}
		ExtraJson extraJson = JSON.parseObject(extras, ExtraJson.class);
		int type = extraJson.getType();
		if (type == TYPE_NEW_TASK) {
			showNewTaskMark(context);
		}
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
			// 自定义消息: 弹出提示
			Intent notify = null;
			if (type == TYPE_AD) {
				notify = new Intent(context, NotifyADReceivedActivity.class);
			} else if (type == TYPE_NEW_TASK) {
				notify = new Intent(context, NotifyAdNewTaskActivity.class);
			}
			if (notify != null) {
				// Starting an activity from a receiver's context requires a new task.
				notify.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(notify);
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
			// 点开通知: 到主界面
			Intent main = new Intent(context, MainActivity.class);
			// CLEAR_TOP together with SINGLE_TOP brings an existing MainActivity to the front
			// instead of stacking another.
			main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			main.putExtra("skipMainType", "JPush");
			if (type == TYPE_NEW_TASK) {
				main.putExtra("isAdNewTask", true);
			} else {
				// Every type other than 4 passes the whole ExtraJson under "order".
				main.putExtra("order", extraJson);
			}
			context.startActivity(main);
		}
	}

	// 首页"新任务"标记: 保存到当前用户的配置, 并通知首页
	private void showNewTaskMark(Context context) {
		UserInfoData userInfo = UserUtil.getUserInfoFromDisk(MyApp.getInstance(), "MyFragment");
		if (userInfo != null) {
			SharedPreferences preferences = MessageJsonSp.getInstance()
					.getContextAndUserId(MyApp.getInstance(), String.valueOf(userInfo.getUserId()));
			// commit writes synchronously, so the flag is stored before the broadcast below
			// reaches the home screen.
			preferences.edit().putBoolean("isAdNewTask", true).commit();
		}
		// The broadcast is sent even when no user is stored on disk.
		Intent intent = new Intent();
		intent.setAction("broadcast_ad_new_task");
		intent.putExtra("isShowNew", true);
		context.sendBroadcast(intent);
	}
}
