/*
 * Hands a task to the shared executor obtained from Executors2.
 */
package com.syteza.sadkla.libs.sdk;

import com.syteza.sadkla.libs.core.executor.Executors2;

/**
 * 线程辅助.
 */
public final class ThreadHelper {
    public static void runOnWorker(Runnable task) {
        try {
            // Any exception thrown while submitting the task is dropped silently, and then the
            // task does not run.
            Executors2.get().execute(task);
        } catch (Exception e) {
        }
    }
}
