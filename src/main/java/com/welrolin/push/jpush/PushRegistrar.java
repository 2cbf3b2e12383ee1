/*
 * Sends this device's JPush registration ID, the user's access token and an operation type to the
 * backend as a Volley POST, and sets up JPush's custom notification look. registerJpush returns
 * once the request is queued. The reply later reaches RegisterJpushListener, which gets the same
 * opType, or RegisterErrorListener on failure. setNotificationBuilder only configures the JPush
 * client.
 */
package com.welrolin.push.jpush;

import android.content.Context;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.android.volley.Request;
import com.welrolin.R;
import com.welrolin.common.https.json.JpushJson;
import com.welrolin.common.net.util.UserUtil;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.util.HashMap;

/**
 * 将极光推送的注册ID（jpushUid）上传到服务器。
 * 
 */
public final class PushRegistrar {

	// opType 操作类型
	public static void registerJpush(final Context context, final String opType) {
		String token = UserUtil.getToken(context);
		// The token is sent twice: once in the URL query string and again as the access_token form
		// field.
		String urlTo = "https://backend.example/api/app/registerJpush?access_token=" + token;
		RegisterJpushListener registerJpushListener = new RegisterJpushListener(context,
				opType);
		RegisterErrorListener registerErrorListener = new RegisterErrorListener(
				context);
		HashMap<String,String> registerJpushPara = new HashMap<String, String>();
		registerJpushPara.put("access_token", token);
		if (token != null && !token.isEmpty()) {

		}
		registerJpushPara.put("jpushUid", JPushInterface.getRegistrationID(context));
		registerJpushPara.put("opType", opType);
		GsonRequest request = new GsonRequest<JpushJson>(Request.Method.POST,
				urlTo, JpushJson.class, registerJpushPara, registerJpushListener,
				registerErrorListener);
		// The request runs asynchronously on the Volley queue, and nothing here waits for its
		// result.
		VolleyManager.Holder.getInstance().getRequestQueue().add(request);
	}

	public static void setNotificationBuilder(Context context) {
		// 自定义通知样式
		// 1、传layoutId、layoutIconId构建Builder
		CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(context, R.layout.customer_notitfication_layout,
				R.id.icon, R.id.title, R.id.text);
		// 2、设置notificationIcon和iconRes
		builder.layoutIconDrawable = R.drawable.icon;
		builder.statusBarDrawable = R.drawable.icon;
		// 3、设置content的ID
		builder.layoutContentId = R.id.text;
		// 默认所有效果
		builder.notificationDefaults = 7;

		builder.developerArg0 = "developerArg2";

		// The same builder is registered under id 0 and as the default, so pushes naming builder 0
		// and pushes naming none both use this layout; notificationDefaults of 7 turns on sound,
		// vibrate and lights (1+2+4).
		JPushInterface.setPushNotificationBuilder(0, builder);
		JPushInterface.setDefaultPushNotificationBuilder(builder);
	}
}
