/*
 * Translates dispatch result codes into the small case numbers used by the switch in
 * AdRequestHandler.
 */
package com.syteza.sadkla.libs.adsbase.actions;

import com.syteza.sadkla.libs.adsbase.bridge.ResultCode;

/**
 * <p>
 * Maps dispatch result values to switch cases.
 *
 */

final class ResultCodeMap {
    /**
     * There is one slot per result code, at index code minus 1. Codes that are not set stay 0 and
     * fall to the switch's default case.
     */
    static final int[] ordinalMap = new int[ResultCode.all().length];
    
    static {
        // Each mapping is set on its own, so a missing constant skips only that entry and does not
        // fail class setup.
        try {
            ordinalMap[ResultCode.PENDING - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[ResultCode.SUCCESS - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
