/*
 * On any Volley failure from the account page, closes the activity's loadingDialog if it is
 * showing and posts code 8 with the connection-failure text to the activity's handler.
 * MyAccountHandler shows code 8 as a toast, and the error object is not read.
 */
package com.welrolin.my.userdata;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;

final class MyAccountErrorListener implements Response.ErrorListener {
    final MyAccountActivity accountActivity;

    MyAccountErrorListener(MyAccountActivity activity) {
        this.accountActivity = activity;
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError error) {
        if (this.accountActivity.loadingDialog.isShowing()) {
            this.accountActivity.loadingDialog.cancel();
        }
        Message message = this.accountActivity.handler.obtainMessage();
        message.obj = this.accountActivity.getResources().getString(R.string.server_connection_failed);
        message.what = 8;
        this.accountActivity.handler.sendMessage(message);
    }
}
