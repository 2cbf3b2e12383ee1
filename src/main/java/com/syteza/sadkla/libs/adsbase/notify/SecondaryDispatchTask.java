/*
 * Hands one CharSequence to each listener's onSecondary in list order, swallowing any Throwable
 * from a listener so one failure does not stop the rest.
 */
package com.syteza.sadkla.libs.adsbase.notify;

import java.util.List;

public final class SecondaryDispatchTask implements Runnable {
    final MessageNotifier owner;
    final List listeners;
    final CharSequence sequence;

    public SecondaryDispatchTask(MessageNotifier msgNotifier, List list, CharSequence charSeq) {
        owner = msgNotifier;
        listeners = list;
        sequence = charSeq;
    }

    @Override
    public final void run() {
        for (int i = 0; i < listeners.size(); i++) {
            try {
                // A list element that is not a MessageListener throws ClassCastException here,
                // which the catch also absorbs.
                MessageListener listener = (MessageListener)listeners.get(i);
                listener.onSecondary(sequence);
            } catch (Throwable throwable) {
            }
        }

    }
}
