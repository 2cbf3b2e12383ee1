package com.syteza.sadkla.libs.adsbase.bridge;

/**
 * Results of AdHost operations and host states. Values start at 1, so value - 1 indexes all().
 */
public final class ResultCode {

    public static final int SUCCESS = 1;
    public static final int FAILURE = 2;
    public static final int NONE = 3;
    public static final int PENDING = 4;

    public static int[] all() {
        return new int[] {SUCCESS, FAILURE, NONE, PENDING};
    }
}
