/*
 * Lets a UrlLoader group report when it finishes and when a task is attached to or detached from
 * it.
 */
package com.syteza.sadkla.libs.download.callback;

import com.syteza.sadkla.libs.core.cache.loader.UrlLoader;
import com.syteza.sadkla.libs.core.download.model.DownloadTask;

public interface TaskObserver {
    void onLoaderFinished(UrlLoader group);
    void attachTask(UrlLoader group, DownloadTask task);
    void detachTask(UrlLoader group, DownloadTask task);
}
