/*
 * Polls job.downloadTask in a tight loop with no sleep between checks. Once the download stops,
 * success goes to 103, a mismatch to 107 and a failure to 104. A missing download goes to 104.
 * While the download runs, at most once every 1500 ms it reports percent, speed, total and
 * downloaded bytes read from the HttpDownloader.
 */
package com.syteza.sadkla.libs.download.action;

import android.content.Context;

import com.syteza.sadkla.libs.download.callback.DownloadCallback;
import com.syteza.sadkla.libs.core.download.model.DownloadTask;
import com.syteza.sadkla.libs.download.task.DownloadJob;
import com.syteza.sadkla.libs.download.task.HttpDownloader;
import com.syteza.sadkla.libs.download.task.RetryDownloadTask;

public final class ProgressAction extends Action {
    /**
     * Downloaded byte count at the previous report, used to work out speed.
     */
    private long lastBytes = 0;
    /**
     * Starts at zero, so the first pass reports progress at once.
     */
    long lastTime;
    private boolean running = true;

    public ProgressAction() {
        super(102);
    }
    @Override
    public final void execute(Context context, DownloadJob job, DownloadTask task, DownloadCallback callback) {
        super.execute(context, job, task, callback);
        // A failure while polling restarts the polling loop
        while (true) {
            try {
                while (running) {
                    RetryDownloadTask current = job.downloadTask;
                    if (current == null) {
                        running = false;
                        job.selectStrategy(104);
                        return;
                    } else {
                        // If the download stopped without matching any of the three states,
                        // execution falls through to one last report and the loop then ends.
                        if (!current.running) {
                            running = false;
                            if (current.isSuccess()) {
                                job.selectStrategy(103);
                                return;
                            } else if (current.isMismatch()) {
                                job.selectStrategy(107);
                                return;
                            } else if (current.isFailed()) {
                                job.selectStrategy(104);
                                return;
                            }
                        }
                        long now = System.currentTimeMillis();
                        if (now - lastTime >= 1500) {
                            HttpDownloader downloader = current.downloader;
                            long total = downloader.totalBytes;
                            long downloaded = downloader.downloadedBytes;
                            int percent = 0;
                            if (downloader.totalBytes > 0) {
                                // For example, 512 of 2048 bytes gives 51200 / 2048 = 25 percent;
                                // an unknown total of zero leaves it at 0.
                                percent = (int) (downloader.downloadedBytes * 100 / downloader.totalBytes);
                            }
                            // Bytes gained since the last report, scaled to one second on the
                            // assumption of a 1500 ms gap: 3000 new bytes gives 2000.
                            long speed = (downloaded - lastBytes) * 1000 / 1500;
                            callback.onProgress(task, percent, speed, total, downloaded);
                            lastBytes = downloaded;
                            // The time is read again after the callback, so a slow callback pushes
                            // the next report back.
                            lastTime = System.currentTimeMillis();
                        }
                    }
                }
                // Reached only when the download stopped with no matching state, so no step is
                // selected.
                return;
            } catch (Throwable ignored) {
            }
        }
    }
}
