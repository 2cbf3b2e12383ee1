/*
 * Abstract cache front end that turns URLs into download tasks, tracks them, and passes download
 * events on to its own listeners through abstract notify hooks. cacheUrl either starts a
 * DownloadTask directly through CacheEventHub or, when needsDownload returns true, first runs a
 * UrlLoader, which later reports back through attachTask or detachTask. Tasks that start are kept
 * in cachedEntries and entriesByUrl; progress-type events are forwarded only for tasks still in
 * cachedEntries, and end-of-task events only when removeEntry actually removed something.
 * Subclasses supply the cached-URL check, storage, file naming and every notification method.
 */
package com.syteza.sadkla.libs.cache;

import android.content.Context;
import android.net.Uri;

import com.syteza.sadkla.libs.core.crypto.HashUtil;
import com.syteza.sadkla.libs.cache.disk.DiskCache;
import com.syteza.sadkla.libs.core.listener.ListenerBase;
import com.syteza.sadkla.libs.download.callback.CacheValidator;
import com.syteza.sadkla.libs.download.callback.ProgressListener;
import com.syteza.sadkla.libs.download.callback.TaskObserver;
import com.syteza.sadkla.libs.core.cache.loader.UrlLoader;
import com.syteza.sadkla.libs.core.download.model.DownloadTask;
import com.syteza.sadkla.libs.download.naming.FileNameGenerator;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 本地站点下载管理
 */
// 常规URL以及标准下载任务 都会通过他来下载
public abstract class ResourceCache extends ListenerBase implements CacheValidator, ProgressListener, TaskObserver {

    // 被缓存的项目
    private HashSet cachedEntries;

    // 当前活动的任务
    private HashSet activeTasks;

    //根据有效URL链接的HashMap集合
    private HashMap entriesByUrl;

    /**
     * Holds the application context, not the caller's context, so the object outlives any single
     * screen.
     */
    protected Context context;

    public ResourceCache(Context context) {
        this.context = context.getApplicationContext();
        entriesByUrl = new HashMap();
        activeTasks = new HashSet();
        cachedEntries = new HashSet();
        // Registers with the shared hub, so every instance receives every task's callbacks and
        // must filter them by its own sets.
        CacheEventHub instance = CacheEventHub.getInstance();
        instance.addListener(this);
    }

    /**
     * 判断资源是否已经有缓存实体
     */
    protected abstract boolean isCachedUrl(String url);

    private boolean needsDownload(String url) {
        boolean result = true;
        try {
            Uri uri = Uri.parse(url);
            if (uri.getFragment() == null && uri.getQuery() == null) {
                if (this.isCachedUrl(url)) {
                    result = false;
                }
            }
        } catch (Throwable e) {
        }

        return result;
    }

    // 添加此链接
    public boolean prefetch(String url) {
        // Same as cacheUrl with no fingerprint.
        return this.cacheUrl(url, null);
    }

    protected abstract void onEntryAdded(DownloadTask task);

    public abstract FileNameGenerator getKeyResolver();

    public abstract DiskCache getStorage();

    public boolean cacheUrl(String url, String fingerprint) {
        boolean added = false;
        try {
            // 过滤空URL
            if (url != null) {
                // Whitespace is trimmed first, and the trimmed string is the key stored in
                // entriesByUrl; a blank URL returns false.
                String trim = url.trim();
                if (trim.length() > 0) {
                    // 是否已经在 缓存列表中
                    if (this.entriesByUrl.containsKey(trim)) {
                        // A URL already tracked counts as added, and no second task is started.
                        added = true;
                    } else if (this.needsDownload(trim)) {
                        // Loader path: the loader is held in activeTasks until it calls back
                        // through attachTask, detachTask or onLoaderFinished.
                        UrlLoader loader = new UrlLoader(context, this, trim, fingerprint);
                        this.activeTasks.add(loader);
                        try {
                            new Thread(loader).start();
                        } catch (Throwable e) {
                        }

                        // The loader runs on a new thread and loadUrl is also called directly on
                        // the calling thread; a failure to start the thread is swallowed and does
                        // not stop the direct call.
                        loader.loadUrl(loader.url);
                        added = true;
                    } else {
                        // Direct path: the fingerprint goes into the task and its storage file is
                        // resolved before the hub is asked to start it.
                        DownloadTask entry = new DownloadTask(trim, fingerprint);
                        // 计算出要放在存储中的位置
                        entry.file = this.getEntryFile(entry);
                        if (CacheEventHub.getInstance().startTask(this.context, entry, this)) {
                            // Tasks are tracked only after the hub accepts them, so a rejected
                            // task leaves both collections unchanged.
                            this.cachedEntries.add(entry);
                            this.entriesByUrl.put(trim, entry);
                            added = true;
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }

        return added;
    }

    protected abstract void onEntryDone(DownloadTask task);

    protected abstract void clearEntry(DownloadTask task);

    protected abstract void notifyEntryChanged(Object target, DownloadTask task);

    protected abstract void notifyEntryFinished(Object target, DownloadTask task);

    protected abstract void notifyEntryFailed(Object target, DownloadTask task);

    protected abstract void notifyEntryRemoved(Object target, DownloadTask task);

    protected abstract void notifyEntryProgress(Object target, DownloadTask task, long downloaded, long total, int percent, long speed);

    protected abstract void notifyReady(Object target);

    protected abstract void notifyEntryReady(Object target, DownloadTask task);

    /**
     * Removes the task from both collections and returns true if it was in either one; later
     * end-of-task callbacks for the same task then return false and notify nobody.
     */
    private boolean removeEntry(DownloadTask entry) {
        if (entry == null) {
            return false;
        } else {
            boolean flag = false;
            try {
                if (this.entriesByUrl.containsKey(entry.rawUrl)) {
                    try {
                        this.entriesByUrl.remove(entry.rawUrl);
                    } catch (Throwable e) {
                        // If a removal throws, true is returned at once, so callers still notify
                        // listeners.
                        return true;
                    }
                    flag = true;
                }
                if (this.cachedEntries.contains(entry)) {
                    try {
                        cachedEntries.remove(entry);
                    } catch (Throwable e) {
                        return true;
                    }
                    flag = true;
                }
            } catch (Throwable e) {
                // 查找失败时只报告已经移除的结果
            }
            return flag;
        }
    }

    @Override
    public final boolean isCached(DownloadTask task) {
        boolean cached = false;
        try {
            // With a label, the file must match it through HashUtil; without one, the expected
            // size must be positive and equal the file length, e.g. size 1024 and a 1024-byte file
            // gives true. Size 0 with no label gives false.
            if (task != null && task.file != null && task.file.exists()) {
                if (task.label != null) {
                    cached = HashUtil.matches(task.file, task.label);
                } else if (task.size > 0L && task.size == task.file.length()) {
                    cached = true;
                }
            }
        } catch (Throwable e) {
        }

        return cached;
    }

    /**
     * True only for a non-null task that has no label and a size of 0 or less; e.g. label null and
     * size 500 gives false. If reading the fields throws, true is returned.
     */
    @Override
    public final boolean isValid(DownloadTask task) {
        boolean valid = false;

        if (task != null) {
            try {
                if (task.label != null) {
                    return valid;
                }

                if (task.size > 0L) {
                    return valid;
                }
            } catch (Throwable e) {
                return true;
            }

            valid = true;
        }
        return valid;
    }


    @Override
    public final void onReady(DownloadTask entry) {
        if (entry != null) {
            try {
                // Events for tasks this instance did not start are ignored, because the hub sends
                // every task to every registered cache.
                if (!this.cachedEntries.contains(entry)) {
                    return;
                }
            } catch (Throwable e) {
            }

            try {
                this.onEntryAdded(entry);
            } catch (Throwable e) {
            }

            List targets = this.getListeners();
            for (int i = 0; i < targets.size(); ++i) {
                try {
                    Object target = targets.get(i);
                    if (target != null) {
                        // Reached from the hub's onQueued; after onEntryAdded, each non-null
                        // listener receives notifyEntryFailed.
                        this.notifyEntryFailed(target, entry);
                    }
                } catch (Throwable e) {
                }
            }
        }

    }

    /**
     * Reached from the hub's onFailed; clearEntry and notifyEntryReady run only if the task was
     * still tracked.
     */
    @Override
    public final void onFinished(DownloadTask entry) {
        if (this.removeEntry(entry)) {
            try {
                this.clearEntry(entry);
            } catch (Throwable e) {
            }

            List targets = this.getListeners();
            for (int i = 0; i < targets.size(); ++i) {
                try {
                    Object target = targets.get(i);
                    if (target != null) {
                        this.notifyEntryReady(target, entry);
                    }
                } catch (Throwable e) {
                }
            }
        }

    }

    /**
     * Reached from the hub's onCancelled and from detachTask; listeners get notifyEntryRemoved
     * only if the task was tracked here.
     */
    @Override
    public final void onSuspended(DownloadTask entry) {
        if (this.removeEntry(entry)) {
            List targets = this.getListeners();

            for (int i = 0; i < targets.size(); ++i) {
                try {
                    Object target = targets.get(i);
                    if (target != null) {
                        this.notifyEntryRemoved(target, entry);
                    }
                } catch (Throwable e) {
                }
            }
        }

    }

    /**
     * Reached from the hub's onRetry; a tracked task is dropped and listeners receive
     * notifyEntryFinished.
     */
    @Override
    public final void onResumed(DownloadTask entity) {
        if (this.removeEntry(entity)) {
            List targets = this.getListeners();
            for (int i = 0; i < targets.size(); ++i) {
                try {
                    Object target = targets.get(i);
                    if (target != null) {
                        this.notifyEntryFinished(target, entity);
                    }
                } catch (Throwable e) {
                }
            }
        }

    }

    /**
     * 任务的回调
     *
     * @param entity
     */
    @Override
    public final void onConnected(DownloadTask entity) {
        // Reached from the hub's onPaused; onEntryDone runs before listeners receive
        // notifyEntryChanged, and only for a task that was still tracked.
        if (this.removeEntry(entity)) {
            try {
                this.onEntryDone(entity);
            } catch (Throwable e) {
            }

            List targets = this.getListeners();
            for (int i = 0; i < targets.size(); ++i) {
                try {
                    Object target = targets.get(i);
                    if (target != null) {
                        this.notifyEntryChanged(target, entity);
                    }
                } catch (Throwable e) {
                }
            }
        }

    }

    /**
     * Forwarded progress keeps the task tracked; listeners receive the values in the order
     * downloaded, total, percent, speed.
     */
    @Override
    public final void onProgress(DownloadTask task, long downloaded, long total, int percent, long speed) {
        if (task != null) {
            try {
                if (!this.cachedEntries.contains(task)) {
                    return;
                }
            } catch (Throwable e) {
            }

            List targets = this.getListeners();
            for (int i = 0; i < targets.size(); ++i) {
                try {
                    Object target = targets.get(i);
                    if (target != null) {
                        this.notifyEntryProgress(target, task, downloaded, total, percent, speed);
                    }
                } catch (Throwable e) {
                }
            }
        }

    }

    /**
     * Reached from the hub's onComplete; the task stays tracked, and notifyReady receives only the
     * listener, not the task.
     */
    @Override
    public final void attach(DownloadTask task) {
        if (task != null) {
            try {
                if (!this.cachedEntries.contains(task)) {
                    return;
                }
            } catch (Throwable e) {
            }

            List targets = getListeners();
            for (int i = 0; i < targets.size(); ++i) {
                try {
                    Object target = targets.get(i);
                    if (target != null) {
                        this.notifyReady(target);
                    }

                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Drops a finished loader from activeTasks; a null loader is ignored.
     */
    @Override
    public final void onLoaderFinished(UrlLoader loader) {
        if (this.activeTasks != null && loader != null) {
            this.activeTasks.remove(loader);
        }

    }

    // 添加这个item
    @Override
    public final void attachTask(UrlLoader loader, DownloadTask task) {
        // Only a valid task is started, using the same steps as the direct path in cacheUrl but
        // keyed by task.rawUrl; a null task throws inside the try and is skipped.
        try {
            if (task.valid) {
                task.file = this.getEntryFile(task); // 为下载的文件找一个好的位置
                if (CacheEventHub.getInstance().startTask(this.context, task, this)) {
                    this.cachedEntries.add(task);
                    this.entriesByUrl.put(task.rawUrl, task);
                }
            }
        } catch (Throwable e) {
        }

        // Runs after the try, so the loader leaves activeTasks even when the task was invalid or
        // could not be started.
        this.activeTasks.remove(loader);
    }

    // 根据任务计算其在存储中的文件
    public final File getEntryFile(DownloadTask task) {
        File tempFile = null;
        try {
            // The name comes from the key resolver and the file from storage; if either throws,
            // null is returned and the task gets no file.
            tempFile = this.getStorage().getFile(this.getKeyResolver().generateName(task));
        } catch (Throwable e) {
        }
        return tempFile;
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * With a null loader nothing happens; otherwise the loader is dropped and onSuspended notifies
     * listeners only if the task was being tracked.
     */
    @Override
    public final void detachTask(UrlLoader loader, DownloadTask task) {
        if (this.activeTasks != null && loader != null) {
            this.activeTasks.remove(loader);

            try {
                this.onSuspended(task);
            } catch (Throwable e) {
            }

        }
    }
}
