/*
 * Volley success callback for the task-info request, which turns the reply into messages for
 * LockScreenControlActivity's handler. A null reply gives code 49 with the connection-failure
 * string, status "error" gives code 17 with the server's message, and status "ok" gives code 33.
 */
package com.welrolin.lockscreen.activity;

import android.os.Message;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.lockscreen.model.LockTaskInfoJson;

final class TaskInfoResponseListener implements Response.Listener {

    final LockScreenControlActivity activity;

    TaskInfoResponseListener(LockScreenControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        LockTaskInfoJson lockTaskInfoJson = (LockTaskInfoJson) response;
        if (lockTaskInfoJson == null) {
            Message message = activity.handler.obtainMessage();
            message.obj =
                    activity.getResources().getString(
                            R.string.server_connection_failed);
            message.what = 49;
            activity.handler.sendMessage(message);
            return;
        }
        if (lockTaskInfoJson.getIsOk().equals("error")) {
            // 后台返回错误
            Message message = activity.handler.obtainMessage();
            message.obj = lockTaskInfoJson.getMessage();
            message.what = 17;
            activity.handler.sendMessage(message);
        } else if (lockTaskInfoJson.getIsOk().equals("ok")) {
            Message message = activity.handler.obtainMessage();
            // 这里的obj为任务的详情数据
            message.what = 33;
            // In this activity's messages, code 33 therefore carries a data object rather than a
            // string, so whatever handles it here cannot treat obj as toast text.
            message.obj = lockTaskInfoJson.getData();
            activity.handler.sendMessage(message);
        }
    }

}
