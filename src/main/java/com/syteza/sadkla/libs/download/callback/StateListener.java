/*
 * Four lifecycle notifications for a task: connected, suspended, resumed and finished.
 */
package com.syteza.sadkla.libs.download.callback;

import com.syteza.sadkla.libs.core.download.model.DownloadTask;

public interface StateListener {
    void onConnected(final DownloadTask task);
    void onSuspended(final DownloadTask task);
    void onResumed(final DownloadTask task);
    void onFinished(final DownloadTask task);
}
