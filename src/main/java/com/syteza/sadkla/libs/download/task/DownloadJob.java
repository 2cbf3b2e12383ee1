/*
 * Drives one DownloadTask. The constructor derives the temp file from the target path plus
 * CacheConfig.TEMP_SUFFIX and builds a RetryDownloadTask that resumes from the temp file's length;
 * start submits that task to the task pool. Separately, run enters selectStrategy with code 100,
 * which maps codes 100 to 107 to Actions created once per job and runs the chosen one with this
 * job, the request and the observer.
 */
package com.syteza.sadkla.libs.download.task;

import android.content.Context;

import com.syteza.sadkla.libs.cache.CacheConfig;
import com.syteza.sadkla.libs.download.action.Action;
import com.syteza.sadkla.libs.download.action.CancelAction;
import com.syteza.sadkla.libs.download.action.CheckAction;
import com.syteza.sadkla.libs.download.action.FinishAction;
import com.syteza.sadkla.libs.download.action.ProgressAction;
import com.syteza.sadkla.libs.download.action.StartAction;
import com.syteza.sadkla.libs.download.action.ValidateAction;
import com.syteza.sadkla.libs.download.action.VerifyAction;
import com.syteza.sadkla.libs.download.action.WaitAction;
import com.syteza.sadkla.libs.download.callback.CacheValidator;
import com.syteza.sadkla.libs.download.callback.DownloadCallback;
import com.syteza.sadkla.libs.core.download.model.DownloadTask;

import java.io.File;

public final class DownloadJob implements Runnable {

    private Context appContext;

    public DownloadTask  request;
    public RetryDownloadTask downloadTask;

    public CacheValidator callback;

    private DownloadCallback observer;

    private Action activeStrategy;

    private CheckAction resumeStrategy;
    private ValidateAction probeStrategy;
    private StartAction verifyStrategy;
    private ProgressAction renameStrategy;
    private VerifyAction cleanupStrategy;
    private CancelAction retryStrategy;
    private FinishAction fallbackStrategy;
    private WaitAction finishStrategy;

    public  DownloadJob(Context context, DownloadTask request, CacheValidator callback, DownloadCallback observer) {
        // Keeps the application-wide context, which outlives any Activity passed in.
        this.appContext = context.getApplicationContext();
        this.request = request;
        
        // Creates missing parent directories only when the target file does not exist yet;
        // failures are ignored.
        try {
            if(request.file!=null && !request.file.exists()){
                File file = request.file.getParentFile();
                if(file!=null && !file.exists()){
                    file.mkdirs();
                }
            }
        } catch (Throwable e) {
        }

        // request.file must be non-null here, since this line dereferences it outside the guarded
        // block; the temp path is the target path with TEMP_SUFFIX appended.
        request.tempFile = new File(request.file.getPath() + CacheConfig.TEMP_SUFFIX);
        this.callback = callback;
        this.observer = observer;

        // A missing temp file reports length 0, so a fresh job starts at byte 0; a 5000-byte
        // leftover resumes at byte 5000.
        long downloadedBytes = request.tempFile.length() > 0 ? request.tempFile.length() : 0;
        // The trailing byte goes to RetryDownloadTask's public constructor, which does not pass it
        // on.
        downloadTask = new RetryDownloadTask(appContext, request.url, downloadedBytes, request.tempFile, request.file, (byte) 0);
    }

    @Override
    public final int hashCode() {
        if (request != null) {
            return request.hashCode();
        }

        return super.hashCode();
    }

    /**
     * Submits the retry task to the task pool; returns true once execute2 returns, and false only
     * if something here throws.
     */
    public final boolean start() {
        try {
            if (downloadTask != null) {
                TaskExecutor.execute2(downloadTask);
            } else {
                long downloadedBytes = request.tempFile.length() > 0 ? request.tempFile.length() : 0;
                downloadTask = new RetryDownloadTask(appContext, request.url, downloadedBytes, request.tempFile, request.file, (byte) 0);
                TaskExecutor.execute2(downloadTask);
            }
            return true;
        } catch (Throwable e) {
        }

        return false;

    }

    /**
     * True when the temp file was modified less than 16000 ms ago: written 5 s ago gives 5000 <
     * 16000; a missing file gives false.
     */
    public final boolean isCacheFresh() {
        try {
            if (request.tempFile != null) {
                if (request.tempFile.exists()) {
                    long lastModifiedTime = request.tempFile.lastModified();
                    return (System.currentTimeMillis() - lastModifiedTime) < 16 * 1000;
                }
            }
        } catch (Throwable e) {
        }

        return false;
    }

    /**
     * Each getter creates its Action once per job under the job's lock, so repeated selections of
     * a code return the same instance for selectStrategy to compare.
     */
    private synchronized Action getResumeStrategy() {
        if (this.resumeStrategy == null) {
            this.resumeStrategy = new CheckAction();
        }

        return this.resumeStrategy;
    }

    private synchronized Action getVerifyStrategy() {
        if (this.verifyStrategy == null) {
            this.verifyStrategy = new StartAction();
        }

        return this.verifyStrategy;
    }

    private synchronized Action getRenameStrategy() {
        if (this.renameStrategy == null) {
            this.renameStrategy = new ProgressAction();
        }

        return this.renameStrategy;
    }

    private synchronized Action getCleanupStrategy() {
        if (this.cleanupStrategy == null) {
            this.cleanupStrategy = new VerifyAction();
        }

        return this.cleanupStrategy;
    }

    private synchronized Action getRetryStrategy() {
        if (this.retryStrategy == null) {
            this.retryStrategy = new CancelAction();
        }

        return this.retryStrategy;
    }

    private synchronized Action getFallbackStrategy() {
        if (this.fallbackStrategy == null) {
            this.fallbackStrategy = new FinishAction();
        }

        return this.fallbackStrategy;
    }

    private synchronized Action getProbeStrategy() {
        if (this.probeStrategy == null) {
            this.probeStrategy = new ValidateAction();
        }

        return this.probeStrategy;
    }

    private synchronized Action getFinishStrategy() {
        if (this.finishStrategy == null) {
            this.finishStrategy = new WaitAction();
        }

        return this.finishStrategy;
    }

    /**
     * Codes outside 100 to 107 leave nextStrategy null and do nothing; the chosen Action runs
     * synchronously on the calling thread.
     */
    public final void selectStrategy(int strategy) {

        Action nextStrategy = null;
        if (this.activeStrategy != null) {
            if (this.activeStrategy.equals(strategy)) {
            }
        }

        // Each code has a fixed getter; for example, 100 gives CheckAction through
        // getResumeStrategy and 107 gives FinishAction through getFallbackStrategy.
        switch (strategy) {
        case 100:
            nextStrategy = getResumeStrategy();
            break;
        case 101:
            nextStrategy = getVerifyStrategy();
            break;
        case 102:
            nextStrategy = getRenameStrategy();
            break;
        case 103:
            nextStrategy = getCleanupStrategy();
            break;
        case 104:
            nextStrategy = getRetryStrategy();
            break;
        case 105:
            nextStrategy = getProbeStrategy();
            break;
        case 106:
            nextStrategy = getFinishStrategy();
            break;
        case 107:
            nextStrategy = getFallbackStrategy();
            break;
        }

        if (nextStrategy != null) {
            // An instance equals itself, so selecting 102 twice in a row runs ProgressAction only
            // once.
            if (!nextStrategy.equals(this.activeStrategy)) {
                // activeStrategy is set before execute, so a selectStrategy call made during
                // execute already sees this Action as active.
                this.activeStrategy = nextStrategy;
                this.activeStrategy.execute(appContext, this, this.request, this.observer);
            }
        }

    }

    @Override
    public final void run() {
        try {
            // Starts the chain at code 100; any Throwable from the actions is swallowed so it
            // never escapes to the executor thread.
            selectStrategy(100);
        } catch (Throwable e) {
        }
    }

}
