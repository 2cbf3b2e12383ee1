/*
 * Step with code 107, selected by the polling steps when the download ends in a mismatch. It
 * reports onRetry and does not select a further step.
 */
package com.syteza.sadkla.libs.download.action;

import android.content.Context;

import com.syteza.sadkla.libs.download.callback.DownloadCallback;
import com.syteza.sadkla.libs.core.download.model.DownloadTask;
import com.syteza.sadkla.libs.download.task.DownloadJob;

public final class FinishAction extends Action {
    public FinishAction() {
        super(107);
    }
    @Override
    public final void execute(Context context, DownloadJob job, DownloadTask task, DownloadCallback callback) {
        super.execute(context, job, task, callback);
        try {
            callback.onRetry(task);
        } catch (Throwable ignored) {
        }
    }
}
