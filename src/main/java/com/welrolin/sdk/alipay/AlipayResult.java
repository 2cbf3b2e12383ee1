package com.welrolin.sdk.alipay;

/**
 * The result string the Alipay client hands back after a payment, in the form
 * resultStatus={9000};memo={...};result={...}. resultStatus 9000 is paid, 8000 is waiting for
 * confirmation, any other value is a failure.
 */
public class AlipayResult {
	public String resultStatus;

	public AlipayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus")) {
				resultStatus = valueOf(part, "resultStatus");
			}
		}
	}

	private static String valueOf(String content, String key) {
		String prefix = key + "={";
		int start = content.indexOf(prefix);
		int end = content.lastIndexOf("}");
		if (start < 0 || end < start + prefix.length()) {
			return null;
		}
		return content.substring(start + prefix.length(), end);
	}
}
