package com.lanterel.androidvolleyutils;

import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * POST请求: 参数在创建时编码成表单, 返回的json用Gson解析成指定的类
 */
public class GsonPostRequest<T> extends GsonRequest<T> {

	private final byte[] body;

	public GsonPostRequest(String url, Class<? extends T> clazz, Map<String, ?> params,
			Response.Listener<? super T> listener, Response.ErrorListener errorListener)
			throws UnsupportedEncodingException {
		super(Method.POST, url, clazz, params, listener, errorListener);
		body = encode(params, getParamsEncoding()).getBytes(getParamsEncoding());
	}

	@Override
	public byte[] getBody() {
		return body;
	}
}
