/*
 * Base for the download steps: each subclass is built with a numeric code and runs one step in
 * execute, which does nothing here. Subclasses call it first and then do their own work.
 */
package com.syteza.sadkla.libs.download.action;

import android.content.Context;

import com.syteza.sadkla.libs.download.callback.DownloadCallback;
import com.syteza.sadkla.libs.core.download.model.DownloadTask;
import com.syteza.sadkla.libs.download.task.DownloadJob;

public abstract class Action {
    protected int code;
    protected final String tag;
    protected final boolean finishable;
    Action(int code) {
        finishable = true;
        // The tag is built from the runtime class, so a CancelAction gets "download_CancelAction".
        this.tag = "download_" + getClass().getSimpleName();
        this.code = code;
    }
    public void execute(Context context, DownloadJob job, DownloadTask task, DownloadCallback callback) {
    }
}
