/*
 * Submits runnables to the shared task pool from Executors2, ignoring any Exception the submission
 * throws.
 */
package com.syteza.sadkla.libs.download.task;

import com.syteza.sadkla.libs.core.executor.Executors2;

/**
 * 将任务提交到线程池执行
 *
 */
public final class TaskExecutor {
    public static void execute2(Runnable runnable) {
        try {
            Executors2.getTaskExecutor().execute(runnable);
        } catch (Exception e) {
        }
    }
}
