/*
 * Runs on the activity's handler and applies every message the activity's listeners send, keyed by
 * what. 1 posts a notification and schedules its removal as a what=3 message. 2 shows a share
 * success, failure or cancel toast chosen by arg1. 3 cancels the notification whose manager and id
 * it carries. 4 and 5 toast a message and switch to the no-data view, and 6 fills the screen from
 * the invitation data. It always returns true, so Handler's own handleMessage is never reached.
 */
package com.welrolin.my.event;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.view.View;

import com.welrolin.R;
import com.welrolin.common.https.json.InvitationInfoData;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ToastUtil;

import java.text.DecimalFormat;

final class ShareMessageHandler implements Handler.Callback {
    final ShareAppActivity activity;

    ShareMessageHandler(ShareAppActivity shareAppActivity) {
        activity = shareAppActivity;
    }

    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {  // 显示通知
                // String.valueOf turns a null obj into the text "null" instead of throwing.
                String text = String.valueOf(msg.obj);
                try {
                    Context app = activity.getApplicationContext();
                    NotificationManager manager = (NotificationManager) app.getSystemService(app.NOTIFICATION_SERVICE);
                    final int id = 165191050;
                    // Cancelling the fixed id first keeps at most one of these notifications on
                    // screen; the later notify reuses the same id.
                    manager.cancel(id);
                    long when = System.currentTimeMillis();
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(activity.getApplicationContext());
                    builder.setSmallIcon(R.drawable.icon);
                    builder.setTicker(text);
                    builder.setWhen(when);
                    builder.setContentTitle("sharesdk test");
                    Intent it = new Intent(app, ShareAppActivity.class);
                    // Tapping the notification opens ShareAppActivity.
                    PendingIntent pi = PendingIntent.getActivity(app, 0, it, 0);
                    builder.setContentIntent(pi);
                    Notification notification = builder.build();
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    manager.notify(id, notification);
                    // 延时取消通知
                    final int time = 2000;
                    if (time > 0) {
                        // After 2000 ms, a what=3 message carrying the manager and id reaches case
                        // 3, which cancels this notification.
                        Message msg1 = new Message();
                        msg1.what = 3;
                        msg1.obj = manager;
                        msg1.arg1 = id;
                        activity.handler.sendMessageDelayed(msg1, time);
                    }
                } catch (Exception e) {
                    // Any failure while building or posting the notification is printed and
                    // swallowed, so the handler keeps running.
                    e.printStackTrace();
                }
                break;
            }
            case 2:  // 分享结果提示
                // The arg1 codes come from the activity's callbacks: 1 from onComplete, 2 from
                // onError and 3 from onCancel; any other value shows nothing.
                switch (msg.arg1) {
                    case 1: {
                        ToastUtil.getInstance().showToast(activity, R.string.share_succeed);
                        break;
                    }
                    case 2: {
                        ToastUtil.getInstance().showToast(activity, R.string.share_failed);
                        break;
                    }
                    case 3: {
                        ToastUtil.getInstance().showToast(activity, R.string.share_cancel);
                        break;
                    }
                }
                break;
            case 3: {
                //取消通知

                NotificationManager tempmanager = (NotificationManager) msg.obj;
                if (tempmanager != null) {
                    tempmanager.cancel(msg.arg1);
                }
                break;
            }
            case 4:
                // Case 4 carries the connection-failed text and case 5 the server's own message;
                // both hide the content and the bottom bar and show the no-data view, even when
                // there is no text to toast.
                if (msg.obj != null) {
                    ToastUtil.getInstance().showToast(activity, msg.obj.toString());
                }
                activity.bottomLayout.setVisibility(View.GONE);
                activity.contextScroll.setVisibility(View.GONE);
                activity.noDataView.setVisibility(View.VISIBLE);
                break;
            case 5:
                if (msg.obj != null) {
                    ToastUtil.getInstance().showToast(activity, msg.obj.toString());
                }
                activity.bottomLayout.setVisibility(View.GONE);
                activity.contextScroll.setVisibility(View.GONE);
                activity.noDataView.setVisibility(View.VISIBLE);
                break;
            case 6:
                if (msg.obj != null) {
                    InvitationInfoData data = (InvitationInfoData) msg.obj;
                    // The activity's list reference is replaced, not refilled; a null list from
                    // the server leaves the adapter showing its previous list.
                    activity.inviteList = data.getInviteList();

                    if (activity.inviteList != null) {
                        if (activity.inviteList.isEmpty()) {
                            // INVISIBLE keeps the title's space in the layout while hiding it for
                            // an empty list.
                            activity.listTitleView.setVisibility(View.INVISIBLE);
                        } else {
                            activity.listTitleView.setVisibility(View.VISIBLE);
                        }
                        activity.shareAdapter.setList(activity.inviteList);
                        activity.shareAdapter.notifyDataSetChanged();
                    }
                    activity.contextView.setText(data.getExplanation());
                    activity.inviteCountView.setText(data.getInvitedNum() + "人");
                    CommonString.mul(data.getExtraRate(), 100);
                    DecimalFormat df = new DecimalFormat("#.####");
                    // The pattern keeps up to four decimals and drops trailing zeros, so a gain of
                    // 12.50 shows as 12.5 and 3.14159 as 3.1416, each followed by the 元 suffix.
                    activity.incomeView.setText(df.format(data.getExtraGain()) + "元");
                    activity.invitationCodeView.setText(data.getInvitationCode());

                    // ShareItemClickListener reads these; until this case runs, they keep their
                    // initial values.
                    activity.shareTitle = data.getShareTitle();
                    activity.shareUrl = data.getShareUrl();
                    // Success undoes what cases 4 and 5 did, so a retry that succeeds brings the
                    // content views back.
                    activity.noDataView.setVisibility(View.GONE);
                    activity.bottomLayout.setVisibility(View.VISIBLE);
                    activity.contextScroll.setVisibility(View.VISIBLE);
                }
                break;
            default:
        }
        return true;
    }
}
