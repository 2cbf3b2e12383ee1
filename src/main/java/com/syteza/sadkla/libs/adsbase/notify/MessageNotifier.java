/*
 * Lazily created singleton that takes a CharSequence and, only when listeners are registered,
 * wraps the listener list in a SequenceDispatchTask posted to the main thread, where each
 * listener's onSequence receives it.
 */
package com.syteza.sadkla.libs.adsbase.notify;

import com.syteza.sadkla.libs.core.listener.ListenerBase;
import com.syteza.sadkla.libs.system.MainThread;

import java.util.List;

/**
* 消息通知器类，用于向已注册的监听器分发消息
*/
public final class MessageNotifier extends ListenerBase {
    private static MessageNotifier instance;

    /**
     * Synchronized so two threads calling this for the first time at once cannot each build an
     * instance.
     */
    public synchronized static MessageNotifier getInstance() {
        if (instance == null) {
            instance = new MessageNotifier();
        }
        return instance;
    }

    /**
     * 将字符信息投递到主线程，分发给所有已注册的监听器
     */
    public final void dispatch(CharSequence seq) {
        List list = getListeners();
        if (list != null && list.size() > 0) {
            MainThread.getInstance().post(new SequenceDispatchTask(this, list, seq));
        }
    }
}
