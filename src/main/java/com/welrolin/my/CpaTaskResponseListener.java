/*
 * Volley success callback for the CPA task request; it maps the parsed CPATaskPoolJson to exactly
 * one message on the shared GetAppListHandler. A non-zero code sends what=2 with the
 * connection-failed text. Code 0 sends what=1 with the task list, or what=4 with the no-data text
 * when the list is null or empty.
 */
package com.welrolin.my;

import android.content.Context;
import android.os.Message;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.handler.GetAppListHandler;
import com.welrolin.homepage.model.CPATaskPoolJson;
import com.welrolin.homepage.model.CPATaskViewIn;

import java.util.ArrayList;

final class CpaTaskResponseListener implements Response.Listener {
    final GetAppListHandler handler;
    final Context context;

    CpaTaskResponseListener(GetAppListHandler appListHandler, Context context) {
        this.handler = appListHandler;
        this.context = context;
    }

    @Override
    public final void onResponse(Object response) {
        CPATaskPoolJson jsonResponse = (CPATaskPoolJson) response;
        if (jsonResponse.getCode() != 0) {
            Message msg = handler.obtainMessage();
            msg.obj = context.getResources().getString(
                    R.string.server_connection_failed);
            msg.what = 2;
            handler.sendMessage(msg);
        } else if (jsonResponse.getCode() == 0) {
            ArrayList<CPATaskViewIn> list = jsonResponse.getData();
            // A null list and an empty list are treated alike, so a what=1 message always carries
            // at least one task.
            if (list == null || list.isEmpty()) {
                Message msg = handler.obtainMessage();
                msg.obj = context.getString(R.string.null_data);
                msg.what = 4;
                handler.sendMessage(msg);
            } else {
                Message msg = handler.obtainMessage();
                msg.obj = list;
                msg.what = 1;
                handler.sendMessage(msg);
            }

        }
    }
}
