/*
 * Subclass of the library MultipartRequest that adds an optional header map. The constructor
 * forwards only url, class, params and listeners, and getHeaders picks either the stored map or
 * the parent's headers.
 */
package com.welrolin.common.net.util;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 旧版页面用的multipart/form-data请求（总是POST），返回的json解析成指定的类。
 * 与lanterel的MultipartRequest是同一个请求类，这里只保留旧页面的构造参数。
 */
public class MultipartRequest<T> extends
		com.lanterel.androidvolleyutils.MultipartRequest<T> {

	private final Map<String, String> headers;

	/**
	 * @param method 只能是POST（1）
	 */
	public MultipartRequest(int method, String url, Class<T> clazz,
			Map<String, String> headers, Map<String, String> params,
			Response.Listener<T> listener, Response.ErrorListener errorListener)
			throws UnsupportedEncodingException {
		// The method argument is not forwarded, so it has no effect on the request.
		super(url, clazz, params, listener, errorListener);
		this.headers = headers;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return headers != null ? headers : super.getHeaders();
	}
}
