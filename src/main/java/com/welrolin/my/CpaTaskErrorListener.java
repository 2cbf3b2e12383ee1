/*
 * Volley error callback for the CPA task request built in MyFragment.loadCpaTasks; it posts what=3
 * with the connection-failed text to the shared GetAppListHandler. The string comes from the
 * context given at construction, which loadCpaTasks takes from that same handler.
 */
package com.welrolin.my;

import android.content.Context;
import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.handler.GetAppListHandler;

final class CpaTaskErrorListener implements Response.ErrorListener {
    final GetAppListHandler handler;
    final Context context;

    CpaTaskErrorListener(GetAppListHandler appListHandler, Context context) {
        this.handler = appListHandler;
        this.context = context;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Message msg = handler.obtainMessage();
        msg.obj = context.getResources().getString(
                R.string.server_connection_failed);
        msg.what = 3;
        handler.sendMessage(msg);
    }
}
