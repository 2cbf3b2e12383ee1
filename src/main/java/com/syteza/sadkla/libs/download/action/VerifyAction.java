/*
 * Step with code 103, selected after a successful download. A missing file goes to 104. Otherwise
 * it fills an unknown task size from the downloader's total. Then it reports onPaused if there is
 * no validator or if the validator calls the task cached. If not, it deletes the file and goes to
 * 104.
 */
package com.syteza.sadkla.libs.download.action;

import android.content.Context;

import com.syteza.sadkla.libs.download.callback.CacheValidator;
import com.syteza.sadkla.libs.download.callback.DownloadCallback;
import com.syteza.sadkla.libs.core.download.model.DownloadTask;
import com.syteza.sadkla.libs.download.task.DownloadJob;

import java.io.File;

public final class VerifyAction extends Action {
    public VerifyAction() {
        super(103);
    }
    @Override
    public final void execute(Context context, DownloadJob job, DownloadTask task, DownloadCallback callback) {
        super.execute(context, job, task, callback);
        try {
            File file = job.request.file;
            if (file == null) {
                job.selectStrategy(104);
            } else {
                if (!file.exists()) {
                    job.selectStrategy(104);
                } else {
                    // The size lookup has its own catch, so a missing downloadTask does not stop
                    // the cache check below.
                    try {
                        if (task.size <= 0) {
                            task.size = job.downloadTask.downloader.totalBytes;
                        }
                    } catch (Throwable ignored) {
                    }
                    CacheValidator validator = job.callback;
                    if (validator == null) {
                        callback.onPaused(task);
                    } else {
                        // An uncached result is removed so it cannot be taken as a finished file
                        // later.
                        if (validator.isCached(task)) {
                            callback.onPaused(task);
                        } else {
                            file.delete();
                            job.selectStrategy(104);
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }
}
