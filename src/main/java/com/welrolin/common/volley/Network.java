package com.welrolin.common.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

/**
 * Implementations turn a Request into a NetworkResponse and report any failure only by throwing
 * VolleyError.
 */
public interface Network {


    /**
     * Performs the specified request.
     * @param request Request to process
     * @return A {@link com.welrolin.common.volley.NetworkResponse} with data and caching metadata
     * @throws com.welrolin.common.volley.VolleyError on errors
     */
    public NetworkResponse performRequest(Request<?> request) throws VolleyError;

}
