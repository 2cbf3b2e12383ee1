/*
 * Logout confirmation handler that tears down the signed-in session in a fixed order. It drops
 * valid ShareSDK authorisations, calls PushRegistrar.registerJpush with "2" and clears saved login
 * entries. It then detaches listeners and stops the WorkflowManager, ServiceController,
 * ShareStore, Executors2, WxShare and SecondaryCache parts and turns off the per-user lock-screen
 * flag. Last it opens LoginActivity and closes this screen and the main activity. The teardown
 * calls sit in separate try blocks, so a failure in one group does not stop the later groups or
 * the navigation.
 */
package com.welrolin.my.system;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.welrolin.common.Constant;
import com.welrolin.common.MyApp;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.MessageJsonSp;
import com.welrolin.homepage.LoginActivity;
import com.welrolin.push.jpush.PushRegistrar;
import com.syteza.sadkla.libs.adsbase.cache.SecondaryCache;
import com.syteza.sadkla.libs.adsbase.core.download.state.observer.StateListenerRegistry;
import com.syteza.sadkla.libs.adsbase.manager.AdManager;
import com.syteza.sadkla.libs.core.executor.Executors2;
import com.syteza.sadkla.libs.adsbase.share.ShareManager;
import com.syteza.sadkla.libs.adsbase.wxapi.WxShare;
import com.syteza.sadkla.libs.adsbase.wxapi.holder.WxApiHolder;
import com.syteza.sadkla.libs.adsbase.report.ShareStore;
import com.syteza.sadkla.libs.sdk.log.Logger;
import com.syteza.sadkla.os.appsum.DownloadStateDispatcher;
import com.syteza.sadkla.os.appsum.WorkflowManager;
import com.syteza.sadkla.os.service.control.ServiceController;

final class LogoutListener implements DialogInterface.OnClickListener
{
	final SystemSetActivity activity;

	LogoutListener(SystemSetActivity activity)
	{
        this.activity = activity;
    }

	@Override
	public final void onClick(DialogInterface dialogInterface, int whichButton) {
		Platform[] qq = ShareSDK.getPlatformList();// 清除第三方授权的登录数据
		int arrayLength = qq.length;
		int i = 0;
		Platform platform;
		// Each platform that reports a valid authorisation has its account removed; the others are
		// skipped.
		while (i < arrayLength) {
		platform = qq[i];
		if (platform.isValid()) {
		platform.removeAccount();
		}
		i++;
		}
		PushRegistrar.registerJpush(activity,"2");

		ShareSDK.stopSDK(activity);
		// When Constant.isWeixinLogin is set only the isThirdParty entry is blanked; otherwise
		// account, password and value are removed.
		if (Constant.isWeixinLogin) {
		MyApp.getInstance().putString("isThirdParty", "");
		} else {
		MyApp.getInstance().remove("account");
		MyApp.getInstance().remove("password");
		MyApp.getInstance().remove("value");
		}

		MyApp.getInstance().putString("_sp_user_name", "");

		// Fetched before the teardown because its instance and its session are the keys handed to
		// removeListener below.
		WorkflowManager mWorkflowManager = WorkflowManager.getInstance(activity);

		try {
			// Listeners are detached only when WorkflowManager.listener is set; the service stop
			// and store release run either way.
			if (WorkflowManager.listener != null) {
				AdManager.getInstance(WorkflowManager.appContext).removeListener(DownloadStateDispatcher.getInstance());

				StateListenerRegistry.getInstance().removeListener(mWorkflowManager);
			}

			ServiceController.stop(WorkflowManager.appContext);
			ShareStore.release(WorkflowManager.appContext);
		} catch (Throwable e) {
		}

		try {
			Executors2.shutdown();
			if (Executors2.executor != null) {
				Executors2.executor.shutdownNow();
			}
		} catch (Exception e) {
			Logger.verbose();
		}

		try {

			WxShare.unregister(WorkflowManager.appContext);
			WxApiHolder.getInstance().removeListener(mWorkflowManager.session);
			SecondaryCache.getInstance(WorkflowManager.appContext).clear();
			SecondaryCache.getInstance(WorkflowManager.appContext).removeListener(ShareManager.getInstance());

		} catch (Throwable e) {
			Logger.verbose();
		}
		MyApp.getInstance().setIsYoMiSDK(false);
		dialogInterface.dismiss();// 注销应用时，清楚锁屏
		// The lock-screen flag is stored per user, in preferences chosen by the id of the user
		// read from disk, and commit writes it synchronously before the screens change.
		SharedPreferences.Editor prefsEditor = MessageJsonSp.getInstance().getContextAndUserId(MyApp.getInstance(),
				String.valueOf(UserUtil.getUserInfoFromDisk(MyApp.getInstance(), "MyFragment").getUserId())).edit();
		prefsEditor.putBoolean("isLockScreen", false);
		prefsEditor.commit();// 标志是否切换用户
		MyApp.isChangeUser = true;
		// 若是互注销，则跳回登陆界面,同时关闭主界面
		Intent loginIntent = new Intent(activity, LoginActivity.class);
		activity.startActivity(loginIntent);
		activity.finish();

		// The main activity is finished too, unless it is already finishing, so Back from the
		// login screen cannot return into the logged-out session.
		if (!MyApp.getInstance().getmMainActivity().isFinishing())
			MyApp.getInstance().getmMainActivity().finish();
	}
}
