/*
 * Validates a share request that carries an ad object and a parameter object, caches ad info when
 * it can, and schedules a share dialog on the main thread. buildResponse first checks the host,
 * its context and its activity, returning code 3 if any is missing. It then checks each required
 * field and returns code 2 at the first bad one. Finally it fills a ShareRequest and posts a
 * DialogRunnable through MainThread. Code 0 means only that the dialog was queued, and any
 * throwable gives code 3.
 */
package com.syteza.sadkla.libs.adsbase.action.dialog;

import android.app.Activity;
import android.content.Context;

import com.syteza.sadkla.libs.common.json.JsonUtils;
import com.syteza.sadkla.libs.core.util.StringUtils;
import com.syteza.sadkla.libs.adsbase.report.ShareStore;
import com.syteza.sadkla.libs.adsbase.k.c.host.AdHost;
import com.syteza.sadkla.libs.adsbase.k.c.host.ParsedJsonResponder;
import com.syteza.sadkla.libs.adsbase.k.c.host.TaskExecutor;
import com.syteza.sadkla.libs.adsbase.data.model.AdInfo;
import com.syteza.sadkla.libs.adsbase.share.ShareCache;
import com.syteza.sadkla.libs.adsbase.share.ShareRequest;
import com.syteza.sadkla.libs.system.MainThread;

import org.json.JSONObject;

/**
 * 该端口用于显示分享对话框（ShareDialog）。
 */
public final class DialogAction extends ParsedJsonResponder {

	@Override
	protected JSONObject buildResponse(AdHost host, TaskExecutor executor,
			JSONObject request) {
		try {
			// 获取宿主的上下文
			if (host == null) {
				// 获取宿主失败错误
				return buildCodeJson(3);
			}
			Context context = host.getContext();
			if (context == null) {
				// 获取宿主上下文失败错误
				return buildCodeJson(3);
			}
			Activity activity = host.getActivity();
			if (activity == null) {
				return buildCodeJson(3);
			}
			// 广告主体
			JSONObject ad = JsonUtils.getJSONObject(request, "");
			if (ad == null || ad.length() <= 0) {
				return buildCodeJson(2);
			}
			// A missing or zero timestamp is rejected, although its value is not used after this
			// check.
			long idleTimestamp = JsonUtils.getLong(ad, "", 0L);
			if (idleTimestamp == 0) {
				return buildCodeJson(2);
			}
			String logoUrl = JsonUtils.getString(ad, "", null);
			String loginIconUrl = JsonUtils.getString(ad, "", null);
			// Both URLs must be non-empty, yet neither is copied into the ShareRequest; only the
			// whole ad object goes on, as adJson.
			if (StringUtils.isEmpty(logoUrl) || StringUtils.isEmpty(loginIconUrl)) {
				return buildCodeJson(2);
			}
			// 参数实体
			JSONObject param = JsonUtils.getJSONObject(request, "");
			if (param == null || param.length() <= 0) {
				return buildCodeJson(2);
			}
			String adid = JsonUtils.getString(param, "", null);
			if (StringUtils.isEmpty(adid) || !adid.startsWith("")) {
				// 为空或前缀不符，均认为是错误的id
				return buildCodeJson(2);
			}
			// 分享类型
			int action = JsonUtils.getInt(param, "", -1);
			// -1 is the default when the field is absent, so a missing share type fails, while any
			// other value, including 0, passes.
			if (action == -1) {
				return buildCodeJson(2);
			}
			// 排序
			int requiredInteger = JsonUtils.getInt(param, "", 0);
			// 0 also stands for absent, so a sort value of 0 is rejected; the value becomes
			// channels below.
			if (requiredInteger == 0) {
				return buildCodeJson(2);
			}
			String title = JsonUtils.getString(param, "", null);
			if (StringUtils.isEmpty(title)) {
				return buildCodeJson(2);
			}
			String url = JsonUtils.getString(param, "", null);
			if (StringUtils.isEmpty(url)) {
				return buildCodeJson(2);
			}
			// 图标地址
			String iconUrl = JsonUtils.getString(param, "", null);
			String content = JsonUtils.getString(param, "", null);
			// The limit counts bytes in the platform default charset, not characters: with UTF-8,
			// 171 three-byte characters make 513 bytes and already exceed 512.
			if (StringUtils.isEmpty(content) || content.getBytes().length > 512) {
				// 内容为空或超过512字节
				return buildCodeJson(2);
			}
			String extra = JsonUtils.getString(param, "", null);
			// Extra is optional; null passes, and only its byte length is limited.
			if (extra != null && extra.getBytes().length > 1024) {
				// 额外信息超出最大长度
				return buildCodeJson(2);
			}
			String target = JsonUtils.getString(param, "", null);
			// A jump target is required only when the share type is 0.
			if (action == 0
					&& StringUtils.isEmpty(target)) {
				// 分享类型为0时，跳转目标不能为空
				return buildCodeJson(2);
			}
			String picUrl = JsonUtils.getString(param, "", null);
			if (StringUtils.isEmpty(picUrl) || picUrl.getBytes().length > 10240) {
				return buildCodeJson(2);
			}
			// The remark is optional and is not validated.
			String remark = JsonUtils.getString(param, "", null);
			// 点击行为标志，必须存在
			int inCage = JsonUtils.getInt(param, "", -1);
			// Any value other than -1 passes; only 1 later turns into inCage true.
			if (-1 == inCage) {
				return buildCodeJson(2);
			}
			//pre-cache
			try {
				// 生成AdInfo
				JSONObject obj = JsonUtils.getJSONObject(request, "");
				if ((obj != null) && (obj.length() > 0)) {
					AdInfo adInfo = new AdInfo();
					adInfo.setIconUrl(JsonUtils.getString(obj, "", null));
					adInfo.setTitle(JsonUtils.getString(obj, "", null));
					adInfo.setClickUrl(JsonUtils.getString(obj, "", null));
					adInfo.setAdId(JsonUtils.getString(obj, "", null));
					adInfo.status = 3;
					ShareCache.saveCache(context, adid, adInfo);
					ShareStore.save(context, adInfo, 1);
				}
			} catch (Exception e) {
				// ignore exception
			}
	      
			ShareRequest info  = new ShareRequest();
			info.id = adid;
			info.title = title;
			info.url = url;
			info.iconUrl = iconUrl;
			info.target = target;
			info.thumbUrl = picUrl;
			info.description = remark;
			info.shareType = action;
			info.channels = requiredInteger;
			info.inCage = (inCage == 1) ? true : false;
			info.content = content;
			info.shareTip = extra;
			info.adJson = ad.toString();

			// The dialog must be shown on the UI thread, so it is posted rather than shown here,
			// and the response returns before it appears.
			MainThread.getInstance().post(new DialogRunnable(this, activity, info));
			return buildCodeJson(0);
		} catch (Throwable e) {
		}
		return buildCodeJson(3);
	}
}
