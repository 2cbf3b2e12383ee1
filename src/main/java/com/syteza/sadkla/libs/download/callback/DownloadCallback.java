/*
 * Receives the outcome of each download step. The shown steps call all seven methods, and
 * onProgress comes from ProgressAction and WaitAction.
 */
package com.syteza.sadkla.libs.download.callback;

import com.syteza.sadkla.libs.core.download.model.DownloadTask;

public interface DownloadCallback {
    void onQueued(DownloadTask task);
    void onProgress(DownloadTask task, int percent, long speedKbps, long totalLength, long downloadedLength);
    void onPaused(DownloadTask task);
    void onCancelled(DownloadTask task);
    void onFailed(DownloadTask task);
    void onRetry(DownloadTask task);
    void onComplete(DownloadTask task);
}
