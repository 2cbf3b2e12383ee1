package com.welrolin.common.volley;

import com.android.volley.NetworkError;

/**
 * Indicates that there was no network connection.
 */
@SuppressWarnings("serial")
public class NoConnectionError extends NetworkError {
    public NoConnectionError() {
        super();
    }

    /**
     * Keeps the throwable that caused the failure as the cause.
     */
    public NoConnectionError(Throwable reason) {
        super(reason);
    }
}
