/*
 * Step with code 106, chosen when a temp file exists and the cache is fresh. Every 1500 ms it
 * checks the job's download the same way ProgressAction does: success goes to 103, a mismatch to
 * 107 and a failure or missing download to 104. Then, if the final file has appeared, it goes to
 * 105. If the cache has gone stale or there is no temp file, it goes back to 100. Otherwise it
 * reports progress from the temp file's length against the request size, which it fetches from the
 * server when unknown. An error in one pass skips the rest of that pass but not the sleep.
 */
package com.syteza.sadkla.libs.download.action;

import android.content.Context;

import com.syteza.sadkla.libs.core.net.FileSizeUtil;
import com.syteza.sadkla.libs.download.callback.DownloadCallback;
import com.syteza.sadkla.libs.core.download.model.DownloadTask;
import com.syteza.sadkla.libs.download.task.DownloadJob;
import com.syteza.sadkla.libs.download.task.RetryDownloadTask;

import java.io.File;

public final class WaitAction extends Action {
    /**
     * Temp file length at the previous report, used to work out speed.
     */
    private long lastLength = 0;
    /**
     * Counts server size lookups, so an unknown size is queried at most three times.
     */
    private int retryCount = 0;
    /**
     * Cleared once the download stops or a step is chosen, which ends the loop.
     */
    private boolean running = true;
    public WaitAction() {
        super(106);
    }
    @Override
    public final void execute(Context context, DownloadJob job, DownloadTask task, DownloadCallback callback) {
        super.execute(context, job, task, callback);
        try {
            File tempFile = job.request.tempFile;
            File file = job.request.file;
            while (running) {
                try {
                    RetryDownloadTask current = job.downloadTask;
                    if (current == null) {
                        running = false;
                        job.selectStrategy(104);
                        return;
                    } else {
                        // A stopped download with no matching state clears running without
                        // returning, so this pass still completes and the loop exits after the
                        // sleep without selecting a step.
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

                        if (file != null && file.exists()) {
                            // The final file already exists, so move on to validating it
                            job.selectStrategy(105);
                            return;
                        } else {
                            // A stale cache means the temp file cannot be trusted, so the whole
                            // check starts again.
                            if (!job.isCacheFresh()) {
                                job.selectStrategy(100);
                                return;
                            }
                            long size = job.request.size;
                            if (size <= 0 && retryCount < 3) {
                                size = FileSizeUtil.getSize(context, job.request.url);
                                // Storing the size on the request lets later passes skip the
                                // lookup once a positive size is known.
                                job.request.size = size;
                                retryCount += 1;
                            }
                            if (tempFile == null) {
                                job.selectStrategy(100);
                                return;
                            } else {
                                // Report progress from the partial file while it exists
                                long length = 0;
                                if (tempFile.exists()) {
                                    length = tempFile.length();
                                    int percent = 0;
                                    if (size > 0) {
                                        // For example, 300 bytes of a 1200-byte size gives 30000 /
                                        // 1200 = 25 percent.
                                        percent = (int) (100 * length / size);
                                    }
                                    // Bytes gained since the last pass, scaled to one second on
                                    // the basis of the 1500 ms sleep: 1500 new bytes gives 1000.
                                    long speed = (length - lastLength) * 1000 / 1500;
                                    lastLength = length;
                                    callback.onProgress(task, percent, speed, size, length);
                                }

                            }
                        }
                    }
                } catch (Throwable ignored) {
                }
                try {
                    // This sleep paces the loop and sets the 1500 ms used in the speed formula.
                    Thread.sleep(1500);
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable ignored) {
        }
    }

}
