/*
 * Process-wide hub that starts download jobs and relays each job's callbacks to registered
 * listeners. startTask wraps a valid task in a DownloadJob, records it in the task map and hands
 * it to TaskExecutor, giving the job this hub as its DownloadCallback. Each callback casts every
 * listener to ProgressListener and forwards to a fixed counterpart: onQueued to onReady,
 * onProgress to onProgress, onPaused to onConnected, onCancelled to onSuspended, onFailed to
 * onFinished, onRetry to onResumed, onComplete to attach. The paused, cancelled, failed and retry
 * callbacks also drop the task from the map; queued, progress and complete leave it there.
 */
package com.syteza.sadkla.libs.cache;

import android.content.Context;

import com.syteza.sadkla.libs.core.listener.ListenerBase;
import com.syteza.sadkla.libs.download.callback.CacheValidator;
import com.syteza.sadkla.libs.download.callback.DownloadCallback;
import com.syteza.sadkla.libs.download.callback.ProgressListener;
import com.syteza.sadkla.libs.core.download.model.DownloadTask;
import com.syteza.sadkla.libs.download.task.DownloadJob;
import com.syteza.sadkla.libs.download.task.TaskExecutor;

import java.util.HashMap;
import java.util.List;

/**
 * 可以理解成 DownloadTask的观察者 执行者
 */
final class CacheEventHub extends ListenerBase implements DownloadCallback {

    /**
     * Shared instance, created lazily by getInstance; the constructor is private, so getInstance
     * is the only way to obtain one.
     */
    private static CacheEventHub instance = null;
    /**
     * Counts constructor calls; because only getInstance constructs, the single instance ends up
     * with instanceId 1.
     */
    private static int instanceCount = 0;
    private int instanceId = 0;

    // 所有的下载任务
    private HashMap tasks = new HashMap();

    private CacheEventHub() {
        instanceCount++;
        this.instanceId = instanceCount;
    }

    /**
     * Synchronized so that concurrent first calls create just one hub; if construction throws, the
     * error is swallowed and null is returned.
     */
    public static synchronized CacheEventHub getInstance() {
        try {
            if (instance == null) {
                instance = new CacheEventHub();
            }
        } catch (Throwable e) {
        }

        return instance;
    }

    @Override
    public final void onQueued(DownloadTask task) {
        try {
            List listeners = this.getListeners();
            if (listeners != null && !listeners.isEmpty()) {
                int size = listeners.size();
                for(int i = 0; i < size; ++i) {
                    // Each listener call has its own try, so a listener that throws, or that is
                    // not a ProgressListener and fails the cast, is skipped without stopping
                    // delivery to the rest.
                    try {
                        ((ProgressListener)listeners.get(i)).onReady(task);
                    } catch (Throwable e) {
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * The job reports percent and speed before the byte counts, while ProgressListener.onProgress
     * takes downloaded and total first, so the arguments are reordered when forwarded; the task
     * stays in the map.
     */
    @Override
    public final void onProgress(DownloadTask task, int percent, long speed, long downloaded, long total) {
        try {
            List listeners = this.getListeners();
            if (listeners != null && !listeners.isEmpty()) {
                int size = listeners.size();
                for(int i = 0; i < size; ++i) {
                    try {
                        ((ProgressListener)listeners.get(i)).onProgress(task, downloaded, total, percent, speed);
                    } catch (Throwable e) {
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public final void onPaused(DownloadTask entry) {
        try {
            List listeners = this.getListeners();
            if (listeners != null && !listeners.isEmpty()) {
                int size = listeners.size();
                for(int i = 0; i < size; ++i) {
                    try {
                        ((ProgressListener)listeners.get(i)).onConnected(entry);
                    } catch (Throwable e) {
                    }
                }
            }
            // Dropping the task here lets a later startTask for the same key build a new job
            // instead of treating it as still running.
            tasks.remove(entry);
        } catch (Throwable e) {
        }
    }

    @Override
    public final void onCancelled(DownloadTask task) {
        try {
            List listeners = this.getListeners();
            if (listeners != null && !listeners.isEmpty()) {
                int size = listeners.size();
                for(int i = 0; i < size; ++i) {
                    try {
                        ((ProgressListener)listeners.get(i)).onSuspended(task);
                    } catch (Throwable e) {
                    }
                }
            }
            this.tasks.remove(task);
        } catch (Throwable e) {
        }
    }

    @Override
    public final void onFailed(DownloadTask entry) {
        try {
            List targets = this.getListeners();
            if (targets != null && !targets.isEmpty()) {
                int size = targets.size();
                for(int i = 0; i < size; ++i) {
                    try {
                        ((ProgressListener)targets.get(i)).onFinished(entry);
                    } catch (Throwable e) {
                    }
                }
            }
            tasks.remove(entry);
        } catch (Throwable e) {
        }
    }

    @Override
    public final void onRetry(DownloadTask entry) {
        try {
            List listeners = this.getListeners();
            if (listeners != null && !listeners.isEmpty()) {
                int size = listeners.size();
                for(int i = 0; i < size; ++i) {
                    try {
                        ((ProgressListener)listeners.get(i)).onResumed(entry);
                    } catch (Throwable e) {
                    }
                }
            }
            this.tasks.remove(entry);
        } catch (Throwable e) {
        }
    }

    /**
     * The task is not removed on completion, so startTask keeps returning true for it without
     * starting another job.
     */
    @Override
    public final void onComplete(DownloadTask task) {
        try {
            List listeners = this.getListeners();
            if (listeners != null && !listeners.isEmpty()) {
                int size = listeners.size();
                for(int i = 0; i < size; ++i) {
                    try {
                        ((ProgressListener)listeners.get(i)).attach(task);
                    } catch (Throwable e) {
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Returns false for a null or invalid task, or if anything throws while scheduling; returns
     * true both when a new job is scheduled and when the task is already tracked.
     */
    public final boolean startTask(Context context, DownloadTask entry, CacheValidator resourceCache) {
        if (entry == null) {
            return false;
        } else {
            boolean started = false;
            try {
                if (!entry.valid) {
                    return false;
                }
                // Lookup uses the task object as the key; a task already in the map counts as
                // started, and no second DownloadJob is created.
                if (!this.tasks.containsKey(entry)) {
                    DownloadJob job = new DownloadJob(context, entry, resourceCache, this);
                    tasks.put(entry, job);
                    TaskExecutor.execute2(job);
                }
                started = true;
            } catch (Throwable e) {
            }
            return started;
        }
    }
}
