package com.welrolin.common.volley;

/**
 * Indicates that the server did not respond in time.
 */
@SuppressWarnings("serial")
public class TimeoutError extends VolleyError {

}
