package com.syteza.sadkla.os.appsum;

/**
 * Download and install events of offer-wall apps, by app id (called on the main thread).
 */
public interface AdDownloadListener {
    void onDownloadStart(int appId);

    void onDownloadProgressUpdate(int appId, long totalLength, long downloadedLength, int percent, long speed);

    void onDownloadSuccess(int appId);

    void onDownloadFailed(int appId);

    void onInstallSuccess(int appId);

    void onTaskFinished(int appId, int points);
}
