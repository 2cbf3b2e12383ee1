package com.syteza.sadkla.tracking;

/**
 * A time kept per app key: type 1 first report, 2 server time, 3 last session report.
 */
final class TimeRecord {
    int type;
    String appKey;
    long time;
}
