/*
 * Derives keys by putting a constant prefix, built from trimmed literals, in front of the input
 * and hashing the result with HashUtil.hash; buildUrl and buildAltUrl differ only in that prefix.
 */
package com.syteza.sadkla.libs.adsbase.store;

import com.syteza.sadkla.libs.core.crypto.HashUtil;

public final class UrlBuilder {
	public static final String urlPrefix = "AT".trim() + "13".trim() + "URL";
	public static String buildUrl(String s) {
		return HashUtil.hash(("AT".trim() + "3".trim() + "URL"+ s));
	}
	public static String buildAltUrl(String s) {
		return HashUtil.hash(("ag".trim() + "w" + s));
	}
}
