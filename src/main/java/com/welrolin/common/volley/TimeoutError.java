package com.welrolin.common.volley;

import com.android.volley.VolleyError;

/**
 * Indicates that the server did not respond in time.
 */
@SuppressWarnings("serial")
public class TimeoutError extends VolleyError {

}
