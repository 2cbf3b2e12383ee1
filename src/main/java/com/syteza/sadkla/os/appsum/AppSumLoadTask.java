package com.syteza.sadkla.os.appsum;

/**
 * Loads the offer wall's app list on the thread that runs it and reports to the listener.
 */
public final class AppSumLoadTask implements Runnable {

    private final AppSumManager manager;
    private final AppSumLoadListener listener;

    public AppSumLoadTask(AppSumManager manager, AppSumLoadListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        manager.loadAppSumData(listener);
    }
}
