package com.welrolin.common.volley;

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
