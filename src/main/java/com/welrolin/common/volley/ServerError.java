package com.welrolin.common.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * Indicates that there was an error with the server.
 */

@SuppressWarnings("serial")
public class ServerError extends VolleyError {
    /**
     * Keeps the failing network response so callers can inspect it.
     */
    public ServerError(NetworkResponse networkResponse) {
        super(networkResponse);
    }

    public ServerError() {
        super();
    }
}
