/*
 * Passes one String to onString on every listener in the captured list, in order; anything a
 * listener throws is caught and dropped, so delivery continues to the next.
 */
package com.syteza.sadkla.libs.adsbase.notify;

import java.util.List;

public final class StringDispatchTask implements Runnable {
    final MessageNotifier owner;
    final List listeners;
    final String text;

    public StringDispatchTask(MessageNotifier msgNotifier, List list, String s) {
        owner = msgNotifier;
        listeners = list;
        text = s;
    }

    @Override
    public final void run() {
        for (int i = 0; i < listeners.size(); i++) {
            try {
                MessageListener listener = (MessageListener)listeners.get(i);
                listener.onString(text);
            } catch (Throwable throwable) {
            }
        }

    }
}
