package com.lanterel.androidvolleyutils;

import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * multipart/form-data的POST请求, 返回的json用Gson解析成指定的类.
 *
 * A File value becomes a file part (filename = the file's name, application/octet-stream, the
 * file's bytes, read when the request is sent); any other value becomes a text field (UTF-8,
 * null as ""). If a file can't be read, the request fails to its error listener.
 */
public class MultipartRequest<T> extends GsonRequest<T> {

	private static final String CRLF = "\r\n";

	private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");

	/**
	 * 每个part的头(和文本字段的值), 与files一一对应
	 */
	private final List<byte[]> partHeads = new ArrayList<byte[]>();

	/**
	 * 文件part的文件, 文本字段为null
	 */
	private final List<File> files = new ArrayList<File>();

	private final byte[] closing;

	public MultipartRequest(String url, Class<? extends T> clazz, Map<String, ?> params,
			Response.Listener<? super T> listener, Response.ErrorListener errorListener)
			throws UnsupportedEncodingException {
		super(Method.POST, url, clazz, null, listener, errorListener);
		String charset = getParamsEncoding();
		if (params != null) {
			for (Map.Entry<String, ?> entry : params.entrySet()) {
				Object value = entry.getValue();
				StringBuilder head = new StringBuilder();
				head.append("--").append(boundary).append(CRLF);
				if (value instanceof File) {
					File file = (File) value;
					head.append("Content-Disposition: form-data; name=\"").append(entry.getKey())
							.append("\"; filename=\"").append(file.getName()).append('"').append(CRLF);
					head.append("Content-Type: application/octet-stream").append(CRLF).append(CRLF);
					files.add(file);
				} else {
					head.append("Content-Disposition: form-data; name=\"").append(entry.getKey())
							.append('"').append(CRLF);
					head.append("Content-Type: text/plain; charset=").append(charset).append(CRLF)
							.append(CRLF);
					head.append(valueOf(value));
					files.add(null);
				}
				partHeads.add(head.toString().getBytes(charset));
			}
		}
		closing = ("--" + boundary + "--" + CRLF).getBytes(charset);
	}

	@Override
	public String getBodyContentType() {
		return "multipart/form-data; boundary=" + boundary;
	}

	@Override
	public byte[] getBody() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			for (int i = 0; i < partHeads.size(); i++) {
				out.write(partHeads.get(i));
				File file = files.get(i);
				if (file != null) {
					InputStream in = new FileInputStream(file);
					try {
						byte[] buffer = new byte[8192];
						int count;
						while ((count = in.read(buffer)) != -1) {
							out.write(buffer, 0, count);
						}
					} finally {
						in.close();
					}
				}
				out.write(CRLF.getBytes("US-ASCII"));
			}
			out.write(closing);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot write multipart body", e);
		}
		return out.toByteArray();
	}
}
