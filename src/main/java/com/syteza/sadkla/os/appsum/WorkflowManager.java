package com.syteza.sadkla.os.appsum;

import android.content.Context;

import com.syteza.sadkla.libs.adsbase.core.download.state.observer.StateListenerRegistry;
import com.syteza.sadkla.libs.adsbase.manager.AdManager;
import com.syteza.sadkla.libs.adsbase.share.ShareManager;
import com.syteza.sadkla.libs.adsbase.wxapi.holder.WxApiHolder;
import com.syteza.sadkla.libs.sdk.ThreadHelper;
import com.syteza.sadkla.os.service.control.ServiceController;

/**
 * The SDK's running session: on first use it connects the download manager to the
 * DownloadStateDispatcher, watches app installs (StateListenerRegistry, ServiceController) and
 * registers the share session with the WeChat holder. Logout takes these apart again.
 */
public final class WorkflowManager {

    /** Listener for download and install events (AppSumManager.setDownloadListener). */
    public static AdDownloadListener listener;

    public static Context appContext;

    private static WorkflowManager instance;

    /** The share session registered with WxApiHolder. */
    public ShareManager session;

    private WorkflowManager(Context context) {
        appContext = context.getApplicationContext();
        session = ShareManager.getInstance();
        session.init(appContext);
    }

    /**
     * The session; each call connects whatever a logout took apart (connecting twice does
     * nothing).
     */
    public static synchronized WorkflowManager getInstance(Context context) {
        if (instance == null) {
            instance = new WorkflowManager(context);
        }
        AdManager.getInstance(appContext).addListener(DownloadStateDispatcher.getInstance());
        StateListenerRegistry.getInstance().addListener(instance);
        ServiceController.start(appContext);
        WxApiHolder.getInstance().addListener(instance.session);
        return instance;
    }

    /**
     * An app was installed: a tracked offer-wall app counts as installed, and its install is
     * reported to the server; the points it earns finish the task.
     */
    public void onPackageAdded(String packageName) {
        final AppInfo info = DownloadStateDispatcher.getInstance().appForPackage(packageName);
        final int id = info == null ? -1 : info.getAppId();
        DownloadStateDispatcher.post(id, new DownloadStateDispatcher.Event() {
            @Override
            public void send(AdDownloadListener l) {
                l.onInstallSuccess(id);
            }
        });
        if (info == null) {
            return;
        }
        ThreadHelper.runOnWorker(new Runnable() {
            @Override
            public void run() {
                final int points = AppSumManager.reportInstall(appContext, info);
                if (points > 0) {
                    DownloadStateDispatcher.post(id, new DownloadStateDispatcher.Event() {
                        @Override
                        public void send(AdDownloadListener l) {
                            l.onTaskFinished(id, points);
                        }
                    });
                }
            }
        });
    }
}
