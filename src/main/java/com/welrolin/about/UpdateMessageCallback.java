/*
 * Turns version-check messages from VersionResponseListener and VersionErrorListener into screen
 * changes on the activity's thread. What 1 carries the parsed response: if it reports a new app
 * version, the URL goes to activity.updateUrl and a dialog offers the update; otherwise
 * Constant.isCanUpdate is cleared and the hint shows a no-update text. What 2 shows the server's
 * message in a toast, and what 3 shows a connection-failure text.
 */
package com.welrolin.about;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.welrolin.R;
import com.welrolin.common.Constant;
import com.welrolin.common.https.json.LatestVersionDataJson;
import com.welrolin.common.https.json.LatestVersionJson;
import com.welrolin.common.https.json.Version;
import com.welrolin.common.utils.ToastUtil;

/**
 * 版本升级使用的Handler
 */
final class UpdateMessageCallback implements Handler.Callback {
	/** 所属的Activity */
	final AboutAppActivity activity;

	UpdateMessageCallback(AboutAppActivity context) {
		activity = context;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		Resources resources = activity.getResources();
		switch (msg.what) {
		case 1:// 信号量为1，正确返回
			LatestVersionJson appLatestVersionJson = (LatestVersionJson) msg.obj;
			LatestVersionDataJson latestVersionDataJson = appLatestVersionJson
					.getData();
			// getData is non-null here because VersionResponseListener only posts 1 after checking
			// it.
			if (latestVersionDataJson.getAppRenew()) {
				Version version = latestVersionDataJson.getAppVersion();
				activity.updateUrl = version.getVersionUrl();
				// Set before the dialog is shown, because DownloadHandler shows its error toast
				// with activity.context.
				activity.context = activity;
				AlertDialog.Builder ab = new AlertDialog.Builder(activity);
				ab.setTitle("软件升级");
				ab.setMessage("发现新版本,建议立即更新使用.\n");
				ab.setPositiveButton("更新", new UpdateClickListener(activity));
				ab.setNegativeButton("取消", new CancelUpdateListener(activity));
				Dialog dialog = ab.create();
				// The dialog ignores back and outside touches, so the user must choose update or
				// cancel.
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(false);
				dialog.show();
			} else {
				// With the flag cleared, the next onCreate shows the version name instead of the
				// update badge.
				Constant.isCanUpdate = false;
				Drawable draw = activity.getResources().getDrawable(
						R.drawable.into);
				draw.setBounds(0, 0, draw.getMinimumWidth(),
						draw.getMinimumHeight());
				activity.hintView.setCompoundDrawables(null, null, draw, null);
				activity.hintView.setText(activity.getResources().getString(
						R.string.not_versions_update));
			}
			break;
		case 2:// 信号量为2，服务器返回失败
			ToastUtil.getInstance().showToast(
					activity.getApplicationContext(), msg.obj.toString());
			break;
		case 3:// 信号量为3，连接服务器失败
			ToastUtil.getInstance().showToast(
					activity.getApplicationContext(),
					resources.getString(R.string.server_connection_failed));
			break;
		default:
			break;
		}
		return true;
	}
}
