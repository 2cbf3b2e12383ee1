/*
 * Step with code 101: it asks the job to start the download. If that works, it reports onQueued
 * and selects 102 to poll progress. Otherwise it selects 104.
 */
package com.syteza.sadkla.libs.download.action;

import android.content.Context;

import com.syteza.sadkla.libs.download.callback.DownloadCallback;
import com.syteza.sadkla.libs.core.download.model.DownloadTask;
import com.syteza.sadkla.libs.download.task.DownloadJob;

public final class StartAction extends Action {
    public StartAction() {
        super(101);
    }
    @Override
    public final void execute(Context context, DownloadJob job, DownloadTask task, DownloadCallback callback) {
        super.execute(context, job, task, callback);
        try {
            if (job.start()) {
                callback.onQueued(task);
                job.selectStrategy(102);
                return;
            }
            job.selectStrategy(104);
        } catch (Throwable ignored) {
        }
    }
}
