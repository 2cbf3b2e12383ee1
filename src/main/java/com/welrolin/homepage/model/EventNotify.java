/*
 * Carries one boolean read flag, set at construction or later, between components as an event
 * object.
 */
package com.welrolin.homepage.model;

public class EventNotify {

    private boolean isReadMessage;

    public EventNotify(boolean isReadMessage) {
        this.isReadMessage = isReadMessage;
    }

    public boolean isReadMessage() {
        return isReadMessage;
    }

    public void setIsReadMessage(boolean isReadMessage) {
        this.isReadMessage = isReadMessage;
    }
}
