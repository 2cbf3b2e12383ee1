/*
 * Mutable holder for one event row; rowId 0 marks a record not yet stored.
 */
package com.syteza.sadkla.tracking;

public final class EventRecord {

    int rowId;
    int type;
    long timestamp;
    String params;
    String appKey;

    public EventRecord() {
        rowId = 0;
        type = 0;
        timestamp = 0L;
    }
}
