/*
 * Thin subclass of GsonRequest that adds an optional fixed header map on top of the parent's
 * request handling. Both constructors end in the parent constructor, and the shorter one passes no
 * data callback. getHeaders chooses between the stored map and the parent's headers.
 */
package com.welrolin.common.net.util;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.lanterel.androidvolleyutils.GsonRequest;

import java.util.Map;

/**
 * 旧版页面用的Volley请求：返回的json解析成指定的类，params作为POST表单提交。
 * 与lanterel的GsonRequest是同一个请求类，这里只保留旧页面的构造参数（多了headers）。
 */
public class CustomRequest<T> extends GsonRequest<T> {

	/**
	 * When this is null, getHeaders falls back to the parent's headers.
	 */
	private final Map<String, String> headers;

	public CustomRequest(int method, String url, Class<T> clazz,
			Map<String, String> headers, Map<String, String> params,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		this(method, url, clazz, headers, params, listener, errorListener, null);
	}

	/**
	 * @param getNetData 收到能解析的数据后得到请求的url和原始json，用于缓存
	 */
	public CustomRequest(int method, String url, Class<T> clazz,
			Map<String, String> headers, Map<String, String> params,
			Response.Listener<T> listener, Response.ErrorListener errorListener,
			IGetNetData getNetData) {
		// Headers are not passed to the parent; they take effect only through the getHeaders
		// override below.
		super(method, url, clazz, params, listener, errorListener, getNetData);
		this.headers = headers;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// A non-null map replaces the parent's headers entirely rather than being merged with
		// them.
		return headers != null ? headers : super.getHeaders();
	}

	/**
	 * 把参数拼成url的查询串：k1=v1&k2=v2（UTF-8编码）
	 */
	public static String getParamsFromMap(Map<String, String> params) {
		return GsonRequest.buildQuery(params);
	}

	/**
	 * 网络数据回调：得到请求的url和返回的原始json
	 */
	public interface IGetNetData extends GsonRequest.NetDataCallBack {
	}
}
