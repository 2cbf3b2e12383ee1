package com.syteza.sadkla.libs.core.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's thread pools: a general worker pool, a single-thread pool for cache maintenance and a
 * pool for download jobs and their download tasks. shutdown() stops all three; the next get call makes new ones.
 */
public final class Executors2 {

    /** General worker pool (see get()). */
    public static ExecutorService executor;

    private static ExecutorService cacheExecutor;

    private static ExecutorService taskExecutor;

    public static synchronized ExecutorService get() {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

    public static synchronized ExecutorService getCacheExecutor() {
        if (cacheExecutor == null || cacheExecutor.isShutdown()) {
            cacheExecutor = Executors.newSingleThreadExecutor();
        }
        return cacheExecutor;
    }

    public static synchronized ExecutorService getTaskExecutor() {
        if (taskExecutor == null || taskExecutor.isShutdown()) {
            // Unbounded: a download job waits on its download task in the same pool.
            taskExecutor = Executors.newCachedThreadPool();
        }
        return taskExecutor;
    }

    public static synchronized void shutdown() {
        if (executor != null) {
            executor.shutdownNow();
        }
        if (cacheExecutor != null) {
            cacheExecutor.shutdownNow();
            cacheExecutor = null;
        }
        if (taskExecutor != null) {
            taskExecutor.shutdownNow();
            taskExecutor = null;
        }
    }
}
