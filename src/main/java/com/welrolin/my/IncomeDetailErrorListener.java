/*
 * Volley error callback for the income-detail request that MyFragment.onClick sends when the
 * profit text is tapped. It posts what=3 with the connection-failed text to messageHandler. An
 * "error" reply on the success path uses what=8 instead, and both codes end as toasts.
 */
package com.welrolin.my;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.MyApp;

final class IncomeDetailErrorListener implements Response.ErrorListener {
    final MyFragment fragment;


    IncomeDetailErrorListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Message msg = fragment.messageHandler.obtainMessage();
        // Like AccountInfoErrorListener, this uses the app resources, so it works when the
        // fragment is detached.
        msg.obj = MyApp.getInstance().getResources().getString(
                R.string.server_connection_failed);
        msg.what = 3;
        fragment.messageHandler.sendMessage(msg);
    }
}
