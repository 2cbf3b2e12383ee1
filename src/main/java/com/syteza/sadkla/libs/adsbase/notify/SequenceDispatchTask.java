/*
 * Posted by MessageNotifier.dispatch to run on the main thread; it calls onSequence with the same
 * CharSequence on each captured listener and ignores any Throwable so later listeners still
 * receive it.
 */
package com.syteza.sadkla.libs.adsbase.notify;

import java.util.List;

final class SequenceDispatchTask implements Runnable {
    final MessageNotifier owner;
    final List listeners;
    final CharSequence sequence;

    SequenceDispatchTask(MessageNotifier msgNotifier, List list, CharSequence charSeq) {
        owner = msgNotifier;
        listeners = list;
        sequence = charSeq;
    }

    @Override
    public final void run() {
        for (int i = 0; i < listeners.size(); i++) {
            try {
                MessageListener listener = (MessageListener)listeners.get(i);
                listener.onSequence(sequence);
            } catch (Throwable e) {
            }
        }

    }
}
