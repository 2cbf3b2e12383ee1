/*
 * Handler callback that turns messages posted by the share activity's listeners into user feedback
 * on the handler's thread. Codes 17, 33 and 49 show toasts: 17 always uses the share_fail
 * resource, while 33 and 49 show the string in obj and skip the toast when obj is null. Code 2
 * dispatches on arg1 to finish the flow, report failure or report cancel. Code 3 cancels a
 * notification, with the manager in obj and its id in arg1. Unknown codes are ignored, and true is
 * always returned, so every message counts as handled.
 */
package com.welrolin.lockscreen.activity;

import android.app.NotificationManager;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welrolin.R;

final class ShareMessageHandler implements Handler.Callback {

    final LockScreenShareActivity activity;

    ShareMessageHandler(LockScreenShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 17:
                // 分享失败
                Toast.makeText(activity,
                        activity.getResources().getString(R.string.share_fail),
                        Toast.LENGTH_SHORT).show();
                break;
            case 33:
                // 分享成功
                if (msg.obj != null) {
                    Toast.makeText(activity, msg.obj.toString(),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 49:
                // 服务器连接错误
                if (msg.obj != null) {
                    Toast.makeText(activity, msg.obj.toString(),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                switch (msg.arg1) {
                    // Success path: closes the activity and sends the dismiss broadcast, and only
                    // with a non-empty lockTaskId reports the share task, whose reply comes back
                    // to this handler as code 17, 33 or 49.
                    case 1:
                        // 分享成功
                        activity.finish();
                        activity.sendDismissBroadcast();
                        if (activity.lockTaskId != null
                                && activity.lockTaskId.length() > 0
                                && !activity.lockTaskId.equals("")) {
                            LockScreenShareActivity.sendShareTaskRequest(activity);
                        }
                        break;
                    case 2:
                        // 分享失败
                        Toast.makeText(
                                activity,
                                activity.getResources().getString(
                                        R.string.share_fail),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(
                                activity,
                                activity.getResources().getString(
                                        R.string.share_cancel),
                                Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            case 3:
                // Senders of code 3 must put a NotificationManager in obj; a null obj skips the
                // cancel.
                NotificationManager notificationManager =
                        (NotificationManager) msg.obj;
                if (notificationManager != null) {
                    notificationManager.cancel(msg.arg1);
                }
                break;
        }
        return true;
    }

}
