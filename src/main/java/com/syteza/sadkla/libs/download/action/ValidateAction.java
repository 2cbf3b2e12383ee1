/*
 * Step with code 105 for a final file that already exists. Without a validator it reports
 * onFailed. Otherwise it keeps the file, reporting onFailed, only when isCached says yes and, if
 * isValid asks for it, the local length matches the size fetched from the server. In every other
 * case it deletes the file and goes back to 100 to check again.
 */
package com.syteza.sadkla.libs.download.action;

import android.content.Context;

import com.syteza.sadkla.libs.core.net.FileSizeUtil;
import com.syteza.sadkla.libs.download.callback.CacheValidator;
import com.syteza.sadkla.libs.download.callback.DownloadCallback;
import com.syteza.sadkla.libs.core.download.model.DownloadTask;
import com.syteza.sadkla.libs.download.task.DownloadJob;

import java.io.File;

public final class ValidateAction extends Action {
    public ValidateAction() {
        super(105);
    }
    @Override
    public final void execute(Context context, DownloadJob job, DownloadTask task, DownloadCallback callback) {
        super.execute(context, job, task, callback);
        try {
            File file = job.request.file;
            CacheValidator validator = job.callback;
            if (validator == null) {
                callback.onFailed(task);
            } else {
                boolean is_correct = true;
                if (validator.isValid(task)) {
                    long file_size = file.length();
                    long server_size = FileSizeUtil.getSize(context, task.url);
                    // An unknown task size is filled from the server's answer, so later steps can
                    // use it.
                    if (task.size <= 0) {
                        task.size = server_size;
                    }
                    // A 1000-byte file against a 1024-byte server size fails here, which leads to
                    // the file being deleted.
                    if (file_size != server_size) {
                        is_correct = false;
                    }
                }
                //if validator.isCached( task ) is true, then we don't need to delete it
                if (is_correct && !validator.isCached(task)) {
                    is_correct = false;
                }
                if (is_correct) {
                    callback.onFailed(task);
                } else {
                    // After the delete, step 100 finds no final file and either waits on the temp
                    // file or starts a new download.
                    file.delete();
                    job.selectStrategy(100);
                }
            }
        } catch (Throwable ignored) {
        }
    }
}
