/*
 * Follows a task from added to paused or failed. onStateChanged takes a bare int, and reset takes
 * no task.
 */
package com.syteza.sadkla.libs.download.callback;

import com.syteza.sadkla.libs.core.download.model.DownloadTask;

public interface TaskListener {
    void onAdded(DownloadTask task);
    void onStarted(DownloadTask task);
    void onProgressUpdate(DownloadTask task, long fileSize, long downloadedBytes, int progressPercent, long bytesPerSecond);
    void onStateChanged(int state);
    void onPaused(DownloadTask task);
    void onFailed(DownloadTask task);
    void reset();
}
