/*
 * Pairs a numeric notify id with its message text. HomeItemList keeps a list of these.
 */
package com.welrolin.homepage.model;

public class NotifyMessage {

    private long notifyId;
    private String notifyMessage;

    public long getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(long notifyId) {
        this.notifyId = notifyId;
    }

    public String getNotifyMessage() {
        return notifyMessage;
    }

    public void setNotifyMessage(String notifyMessage) {
        this.notifyMessage = notifyMessage;
    }
}
