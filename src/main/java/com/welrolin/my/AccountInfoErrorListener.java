/*
 * Volley error callback for the account-info request that MyFragment.onResume sends. It posts a
 * what=3 message with the connection-failed text to the fragment's messageHandler, and
 * MyFragmentMessageCallback shows that text as a toast.
 */
package com.welrolin.my;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.MyApp;

final class AccountInfoErrorListener implements Response.ErrorListener {
    final MyFragment fragment;

    AccountInfoErrorListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Message msg = fragment.messageHandler.obtainMessage();
        // The string is read from the app's resources, so the lookup does not depend on the
        // fragment being attached.
        msg.obj = MyApp.getInstance().getResources().getString(
                R.string.server_connection_failed);
        msg.what = 3;
        fragment.messageHandler.sendMessage(msg);
    }
}
