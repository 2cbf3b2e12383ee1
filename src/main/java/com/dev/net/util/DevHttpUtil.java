package com.dev.net.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 同步HTTP请求工具类（须在子线程中调用）
 * <p>
 * 发往占位主机（*.example）的请求改发到服务器设置（系统属性 welrolin.server）所指的地址。
 */
public class DevHttpUtil {

	private static final String TAG = "DevHttpUtil";
	private static final int TIMEOUT = 10 * 1000;
	private static final String CHARSET = "UTF-8";

	/**
	 * 以GET方式请求，参数拼接在URL后
	 * 
	 * @return 服务器返回的字符串，失败时返回""
	 */
	public static String doGetByURL(String url, Map<String, String> params) {
		String query = encodeParams(params);
		if (query.length() > 0) {
			url = url + (url.contains("?") ? "&" : "?") + query;
		}
		return request("GET", url, null);
	}

	/**
	 * 以POST方式请求，参数以表单形式放在请求体中
	 * 
	 * @return 服务器返回的字符串，失败时返回""
	 */
	public static String doPostByURL(String url, Map<String, String> params) {
		return request("POST", url, encodeParams(params));
	}

	private static String request(String method, String url, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(toServerUrl(url))
					.openConnection();
			conn.setRequestMethod(method);
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setUseCaches(false);
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=" + CHARSET);
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes(CHARSET));
				out.close();
			}
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				Log.w(TAG, method + " " + url + " -> " + code);
				return "";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, len);
			}
			in.close();
			return bytes.toString(CHARSET);
		} catch (Exception e) {
			Log.w(TAG, method + " " + url + " failed", e);
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String encodeParams(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		if (params == null) {
			return "";
		}
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(entry.getKey(), CHARSET));
				sb.append('=');
				if (entry.getValue() != null) {
					sb.append(URLEncoder.encode(entry.getValue(), CHARSET));
				}
			}
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		return sb.toString();
	}

	/**
	 * 占位主机（*.example）换成服务器设置 welrolin.server（如 http://127.0.0.1:8080）；
	 * 未设置时原样返回
	 */
	private static String toServerUrl(String url) {
		String server = System.getProperty("welrolin.server");
		if (server == null || server.length() == 0) {
			return url;
		}
		try {
			URL u = new URL(url);
			if (!u.getHost().endsWith(".example")) {
				return url;
			}
			String file = u.getFile();
			if (server.endsWith("/") && file.startsWith("/")) {
				file = file.substring(1);
			}
			return server + file;
		} catch (Exception e) {
			return url;
		}
	}
}
