/*
 * Delivers one integer code to every listener in a captured list by calling onIndex on each, in
 * list order; a listener that throws is skipped so the later ones still run.
 */
package com.syteza.sadkla.libs.adsbase.notify;

import java.util.List;

public final class IntDispatchTask implements Runnable {
    final MessageNotifier owner;
    final List listeners;
    final int code;

    public IntDispatchTask(MessageNotifier msgNotifier, List list, int i) {
        owner = msgNotifier;
        listeners = list;
        code = i;
    }

    @Override
    public final void run() {
        for (int i = 0; i < listeners.size(); i++) {
            try {
                MessageListener listener = (MessageListener)listeners.get(i);
                listener.onIndex(code);
            } catch (Throwable throwable) {
            }
        }

    }
}
