/*
 * First step (code 100): it picks the next step from the task and the job's files. An invalid or
 * null task, or a job with neither file, goes to 104. An existing final file goes to 105 for
 * validation. An existing temp file with a fresh cache reports onComplete and goes to 106 to wait
 * on it. Anything else goes to 101 to start a download. If something throws, no step is selected.
 */
package com.syteza.sadkla.libs.download.action;

import android.content.Context;

import com.syteza.sadkla.libs.download.callback.DownloadCallback;
import com.syteza.sadkla.libs.core.download.model.DownloadTask;
import com.syteza.sadkla.libs.download.task.DownloadJob;

import java.io.File;

public final class CheckAction extends Action {
    public CheckAction() {
        super(100);
    }
    @Override
    public final void execute(Context context, DownloadJob job, DownloadTask task, DownloadCallback callback) {
        super.execute(context, job, task, callback);
        try {
            if (task != null && task.valid) {
                File file = job.request.file;
                File tempFile = job.request.tempFile;
                if (file == null && tempFile == null) {
                    job.selectStrategy(104);
                    return;
                } else if (file != null && file.exists()) {
                    job.selectStrategy(105);
                    return;
                } else if (tempFile != null && tempFile.exists() && job.isCacheFresh()) {
                    callback.onComplete(task);
                    job.selectStrategy(106);
                    return;
                } else {
                    job.selectStrategy(101);
                    return;
                }
            }
            job.selectStrategy(104);
        } catch (Throwable ignored) {
        }
    }
}
