/*
 * Step with code 104, the code the other steps select when a task is invalid, missing or failed.
 * It only reports onCancelled to the callback, and any error the callback throws is swallowed.
 */
package com.syteza.sadkla.libs.download.action;

import android.content.Context;

import com.syteza.sadkla.libs.download.callback.DownloadCallback;
import com.syteza.sadkla.libs.core.download.model.DownloadTask;
import com.syteza.sadkla.libs.download.task.DownloadJob;

public final class CancelAction extends Action {
    public CancelAction() {
        super(104);
    }
    @Override
    public final void execute(Context context, DownloadJob job, DownloadTask task, DownloadCallback callback) {
        super.execute(context, job, task, callback);
        try {
            callback.onCancelled(task);
        } catch (Throwable ignored) {
        }
    }
}
