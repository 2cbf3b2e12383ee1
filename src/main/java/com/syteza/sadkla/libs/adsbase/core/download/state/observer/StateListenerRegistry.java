package com.syteza.sadkla.libs.adsbase.core.download.state.observer;

import com.syteza.sadkla.libs.core.listener.ListenerBase;
import com.syteza.sadkla.os.appsum.WorkflowManager;

import java.util.List;

/**
 * Listeners for app install events.
 */
public final class StateListenerRegistry extends ListenerBase {

    private static StateListenerRegistry instance;

    public static synchronized StateListenerRegistry getInstance() {
        if (instance == null) {
            instance = new StateListenerRegistry();
        }
        return instance;
    }

    /** Tells every listener that the package was installed. */
    public void dispatchPackageAdded(String packageName) {
        List listeners = getListeners();
        for (int i = 0; i < listeners.size(); i++) {
            Object listener = listeners.get(i);
            if (listener instanceof WorkflowManager) {
                ((WorkflowManager) listener).onPackageAdded(packageName);
            }
        }
    }
}
