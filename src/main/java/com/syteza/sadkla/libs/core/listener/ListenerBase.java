package com.syteza.sadkla.libs.core.listener;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of listeners. Each listener is held once; getListeners returns a copy, so listeners may
 * be added or removed while a copy is walked.
 */
public class ListenerBase {

    private final List<Object> listeners = new ArrayList<Object>();

    public boolean addListener(Object listener) {
        if (listener == null) {
            return false;
        }
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                return false;
            }
            return listeners.add(listener);
        }
    }

    public boolean removeListener(Object listener) {
        if (listener == null) {
            return false;
        }
        synchronized (listeners) {
            return listeners.remove(listener);
        }
    }

    public List getListeners() {
        synchronized (listeners) {
            return new ArrayList<Object>(listeners);
        }
    }
}
