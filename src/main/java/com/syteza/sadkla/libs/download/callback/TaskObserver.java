package com.syteza.sadkla.libs.download.callback;

import com.syteza.sadkla.libs.core.download.group.TaskGroup;
import com.syteza.sadkla.libs.core.download.model.DownloadTask;

/**
 * Tracks which tasks belong to a task group.
 */
public interface TaskObserver {
    void attach(TaskGroup group);
    void attachTask(TaskGroup group, DownloadTask task);
    void detachTask(TaskGroup group, DownloadTask task);
}
