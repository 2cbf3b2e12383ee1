/*
 * Volley error callback for LockScreenControlActivity requests that ignores every failure, so a
 * failed request leaves the screen exactly as it was.
 */
package com.welrolin.lockscreen.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class EmptyErrorListener implements Response.ErrorListener {

    final LockScreenControlActivity activity;

    EmptyErrorListener(LockScreenControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // 不进行处理
    }

}
