package com.lanterel.androidvolleyutils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.welrolin.common.MyApp;

import java.util.Locale;

/**
 * The app's one Volley request queue.
 *
 * Every URL in the app names a placeholder host under ".example"; the queue's HurlStack sends each
 * such request to the server named by the system property "welrolin.server"
 * (e.g. http://127.0.0.1:8123), keeping path and query. Other URLs go out unchanged.
 */
public class VolleyManager {

	/**
	 * 服务器地址的系统属性
	 */
	private static final String SERVER_PROPERTY = "welrolin.server";

	/**
	 * 占位主机名的后缀
	 */
	private static final String PLACEHOLDER_HOST_SUFFIX = ".example";

	private static RequestQueue requestQueue;

	private VolleyManager() {}

	public static VolleyManager getInstance() {
		return Holder.INSTANCE;
	}

	/**
	 * 获取请求队列, 队列用应用的Context创建
	 */
	public RequestQueue getRequestQueue() {
		return getRequestQueue(MyApp.getInstance());
	}

	/**
	 * 获取请求队列; 第一次调用时用context的ApplicationContext创建
	 * @param context
	 */
	public static synchronized RequestQueue getRequestQueue(Context context) {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context.getApplicationContext(),
					new HurlStack(new ServerUrlRewriter()));
		}
		return requestQueue;
	}

	/**
	 * 网页的url同样送到服务器: 占位主机换成"welrolin.server"的地址, 其余url不变
	 */
	public static String serverUrl(String url) {
		return new ServerUrlRewriter().rewriteUrl(url);
	}

	public static final class Holder {
		private static final VolleyManager INSTANCE = new VolleyManager();

		public static VolleyManager getInstance() {
			return INSTANCE;
		}
	}

	/**
	 * Sends a request for a placeholder ".example" host to the server of "welrolin.server".
	 */
	private static final class ServerUrlRewriter implements HurlStack.UrlRewriter {

		@Override
		public String rewriteUrl(String originalUrl) {
			String server = System.getProperty(SERVER_PROPERTY);
			if (server == null || server.length() == 0) {
				return originalUrl;
			}
			int schemeEnd = originalUrl.indexOf("://");
			if (schemeEnd < 0) {
				return originalUrl;
			}
			int authorityStart = schemeEnd + 3;
			int authorityEnd = authorityStart;
			while (authorityEnd < originalUrl.length() && "/?#".indexOf(originalUrl.charAt(authorityEnd)) < 0) {
				authorityEnd++;
			}
			String host = originalUrl.substring(authorityStart, authorityEnd);
			host = host.substring(host.lastIndexOf('@') + 1);
			int portStart = host.indexOf(':');
			if (portStart >= 0) {
				host = host.substring(0, portStart);
			}
			if (!host.toLowerCase(Locale.US).endsWith(PLACEHOLDER_HOST_SUFFIX)) {
				return originalUrl;
			}
			if (server.endsWith("/")) {
				server = server.substring(0, server.length() - 1);
			}
			return server + encodeNonAscii(originalUrl.substring(authorityEnd));
		}

		/**
		 * 非ASCII字符(如城市名)按UTF-8百分号编码, 其余字符不变
		 */
		private static String encodeNonAscii(String pathAndQuery) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < pathAndQuery.length(); i++) {
				char c = pathAndQuery.charAt(i);
				if (c < 0x80) {
					sb.append(c);
					continue;
				}
				int end = Character.isHighSurrogate(c) && i + 1 < pathAndQuery.length() ? i + 2 : i + 1;
				for (byte b : pathAndQuery.substring(i, end).getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
					sb.append('%').append(String.format("%02X", b & 0xFF));
				}
				i = end - 1;
			}
			return sb.toString();
		}
	}
}
