/*
 * Volley success callback for a task-info request on LockScreenControlActivity. It only casts and
 * inspects the reply and posts nothing, so neither success nor error leads to any message or
 * change of state.
 */
package com.welrolin.lockscreen.activity;

import com.android.volley.Response;
import com.welrolin.lockscreen.model.LockTaskInfoJson;

// 无论请求结果如何都不会提示
final class TaskInfoCheckListener implements Response.Listener {

    final LockScreenControlActivity activity;

    TaskInfoCheckListener(LockScreenControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        LockTaskInfoJson lockTaskInfoJson = (LockTaskInfoJson) response;
        if (lockTaskInfoJson != null
                && !lockTaskInfoJson.getIsOk().equals("error")) {
            lockTaskInfoJson.getIsOk().equals("ok");
        }
    }

}
