package com.welrolin.my;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;

/**
 * Reuses code 3, so the result is a plain toast in the message callback.
 */
final class IncomeDetailErrorListener implements Response.ErrorListener {
    final MyFragment fragment;


    IncomeDetailErrorListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Message msg = fragment.messageHandler.obtainMessage();
        // Unlike AccountInfoErrorListener, this uses the fragment's resources.
        msg.obj = fragment.getResources().getString(
                R.string.server_connection_failed);
        msg.what = 3;
        fragment.messageHandler.sendMessage(msg);
    }
}
