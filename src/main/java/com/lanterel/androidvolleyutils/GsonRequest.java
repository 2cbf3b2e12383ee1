package com.lanterel.androidvolleyutils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanterel.hash.HashUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Volley请求, 返回的json用Gson解析成指定的类
 *
 * The params map is sent as the form body of POST and PUT requests (Volley sends no body for GET).
 */
public class GsonRequest<T> extends Request<T> {

	/**
	 * 签名参数名
	 */
	private static final String SIGN_KEY = "sign";

	private static final String DEFAULT_CHARSET = "UTF-8";

	private final Gson gson = new Gson();

	private final Class<? extends T> clazz;

	private final Map<String, ?> params;

	private final Response.Listener<? super T> listener;

	private final NetDataCallBack netDataCallBack;

	public GsonRequest(int method, String url, Class<? extends T> clazz, Map<String, ?> params,
			Response.Listener<? super T> listener, Response.ErrorListener errorListener) {
		this(method, url, clazz, params, listener, errorListener, null);
	}

	/**
	 * @param netDataCallBack 收到能解析的数据后, 得到请求的url和原始的json, 用于缓存
	 */
	public GsonRequest(int method, String url, Class<? extends T> clazz, Map<String, ?> params,
			Response.Listener<? super T> listener, Response.ErrorListener errorListener,
			NetDataCallBack netDataCallBack) {
		super(method, url, errorListener);
		this.clazz = clazz;
		this.params = params;
		this.listener = listener;
		this.netDataCallBack = netDataCallBack;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		if (params == null) {
			return null;
		}
		Map<String, String> result = new HashMap<String, String>();
		for (Map.Entry<String, ?> entry : params.entrySet()) {
			result.put(entry.getKey(), valueOf(entry.getValue()));
		}
		return result;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			String json = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers, DEFAULT_CHARSET));
			T result = gson.fromJson(json, clazz);
			if (netDataCallBack != null) {
				netDataCallBack.handleNetDataCallBack(getUrl(), json);
			}
			return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(T response) {
		listener.onResponse(response);
	}

	/**
	 * 把参数拼成url的查询串: k1=v1&k2=v2, 键和值按UTF-8做URL编码
	 */
	public static String buildQuery(Map<String, ?> params) {
		try {
			return encode(params, DEFAULT_CHARSET);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 给参数签名, 结果以"sign"放入params.
	 *
	 * sign = MD5 (lower-case hex) of the UTF-8 bytes of "k1=v1&k2=v2&..." over every param except
	 * "sign", sorted by key, keys and values as they are (not URL-encoded, null as "").
	 */
	public static void sign(Map<String, String> params) {
		Map<String, String> sorted = new TreeMap<String, String>(params);
		sorted.remove(SIGN_KEY);
		StringBuilder builder = new StringBuilder();
		for (Map.Entry<String, String> entry : sorted.entrySet()) {
			if (builder.length() > 0) {
				builder.append('&');
			}
			builder.append(entry.getKey()).append('=').append(valueOf(entry.getValue()));
		}
		params.put(SIGN_KEY, HashUtils.hexDigest(builder.toString()));
	}

	static String encode(Map<String, ?> params, String charset) throws UnsupportedEncodingException {
		StringBuilder builder = new StringBuilder();
		if (params == null) {
			return "";
		}
		for (Map.Entry<String, ?> entry : params.entrySet()) {
			if (builder.length() > 0) {
				builder.append('&');
			}
			builder.append(URLEncoder.encode(entry.getKey(), charset));
			builder.append('=');
			builder.append(URLEncoder.encode(valueOf(entry.getValue()), charset));
		}
		return builder.toString();
	}

	static String valueOf(Object value) {
		return value == null ? "" : String.valueOf(value);
	}

	/**
	 * 网络数据回调, 得到请求的url和返回的json
	 */
	public interface NetDataCallBack {
		void handleNetDataCallBack(String url, String json);
	}
}
