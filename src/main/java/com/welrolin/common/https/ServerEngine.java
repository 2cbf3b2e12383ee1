/*
 * Sends URL-encoded form POSTs through an HttpClient from HttpClientBuilder and reads the response
 * body as text. The first call overload returns that body, or null on a non-200 status or any
 * exception. The second parses the body into an ActionResult and reports its data and code to a
 * ServerCallback, using isSuccess false and errorCode -1 for failures. Both overloads build the
 * form body with setPostParameter and abort the request in finally, which releases the connection
 * even after a successful read.
 */
package com.welrolin.common.https;

import com.dev.util.DevBeanUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class ServerEngine {

	// 通用请求入口
	public String call(String url, boolean hasSignature, boolean hasPrivKey,
			boolean decrypt, Map<String, String> data) throws Exception {
		String resultData = null;

		// buildHttpPost receives hasSignature, which decides how the client is built.
		HttpClient mHttpClient = HttpClientBuilder.getInstance().buildHttpPost(
				hasSignature);

		HttpPost httppost = new HttpPost();

		StringBuffer content = new StringBuffer();
		BufferedReader responeBr = null;
		try {

			// The parameters are attached before the URI is set; a null map leaves the POST
			// without a body.
			setPostParameter(httppost, data);

			URI nuri = new URI(url);
			httppost.setURI(nuri);

			// 执行请求
			HttpResponse response = mHttpClient.execute(httppost);
			// A non-200 status returns null, the same value an exception gives, so the caller
			// cannot tell the two cases apart.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				httppost.abort();
				return resultData;
			}

			responeBr = new BufferedReader(new InputStreamReader(response
					.getEntity().getContent()));
			String line = null;
			// readLine drops line terminators and the lines are appended with no separator, so a
			// body "a\nb" comes back as "ab".
			while ((line = responeBr.readLine()) != null) {
				content.append(line);
			}

			// 返回数据
			resultData = content.toString();

		} catch (Exception ex) {
			// Exceptions stop here and give null, but an IOException from close in finally still
			// propagates, since the method declares throws Exception.
			ex.printStackTrace();
			// 出错时返回null
			resultData = null;

		} finally {
			if (responeBr != null) {
				responeBr.close();
			}
			if (httppost != null) {
				httppost.abort();
			}
		}
		return resultData;
	}

	public void call(String url, boolean hasSignature, boolean hasPrivKey,
			boolean decrypt, Map<String, String> data, ServerCallback callback)
			throws Exception {

		HttpClient mHttpClient = HttpClientBuilder.getInstance().buildHttpPost(
				hasSignature);

		HttpPost httppost = new HttpPost();

		StringBuffer content = new StringBuffer();
		BufferedReader responeBr = null;

		try {
			setPostParameter(httppost, data);

			URI nuri = new URI(url);
			httppost.setURI(nuri);

			// 执行请求
			HttpResponse response = mHttpClient.execute(httppost);

			// A non-200 status is reported with isSuccess false and errorCode -1, the same values
			// used for exceptions.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				httppost.abort();
				if (callback != null)
					callback.serverCallback(url, data, null, false, -1);
				return;
			}

			responeBr = new BufferedReader(new InputStreamReader(response
					.getEntity().getContent()));
			String line = null;
			while ((line = responeBr.readLine()) != null) {
				content.append(line);
			}

			// On success, errorCode carries the code field from the parsed body, not the HTTP
			// status.
			ActionResult actionResult = DevBeanUtils.json2Bean(
					content.toString(), ActionResult.class);
			// 返回数据
			callback.serverCallback(url, data, actionResult.getData(),
					true, actionResult.getCode());

		} catch (Exception ex) {
			ex.printStackTrace();
			if (callback != null)
				callback.serverCallback(url, data, null, false, -1);

		} finally {
			if (responeBr != null) {
				responeBr.close();
			}
			if (httppost != null) {
				httppost.abort();
			}
		}

	}

	/**
	 * 设置Post请求参数
	 * 
	 * @param httpPost
	 * @param data
	 * @throws Exception
	 */
	private void setPostParameter(HttpPost httpPost, Map<String, String> data)
			throws Exception {
		// Each map entry becomes one pair, encoded as UTF-8 name=value pairs joined by &, in the
		// map's iteration order.
		List<BasicNameValuePair> nvps = new LinkedList<BasicNameValuePair>();
		if (data != null) {
			Set<String> set = data.keySet();
			for (String key : set) {
				nvps.add(new BasicNameValuePair(key, data.get(key)));
			}
			httpPost.setEntity(new UrlEncodedFormEntity(nvps, "utf-8"));
		}
	}

}
