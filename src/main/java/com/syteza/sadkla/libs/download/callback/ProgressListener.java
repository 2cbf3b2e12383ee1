/*
 * Adds readiness, progress and attach to the state events; progress takes total, downloaded,
 * percent, then speed.
 */
package com.syteza.sadkla.libs.download.callback;

import com.syteza.sadkla.libs.core.download.model.DownloadTask;

public interface ProgressListener extends StateListener {
    void onReady(final DownloadTask task);
    void onProgress(final DownloadTask task, final long totalLength, final long downloadedLength, final int percent, final long speedKbps);
    void attach(final DownloadTask task);
}
