/*
 * Callback receiving a request's URL, parameters, result data, success flag and error code.
 */
package com.welrolin.common.https;

import java.util.Map;

/**
 * 
 * @类描述：用于callback回调
 */
public interface ServerCallback {
    public boolean serverCallback(String url,
            Map<String, String> parameterMap, Object data, boolean isSuccess,
            int errorCode);
}
