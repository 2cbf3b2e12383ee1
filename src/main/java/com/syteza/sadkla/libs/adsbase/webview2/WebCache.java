/*
 * Declares a URL-keyed store of byte data with methods to check membership, store data, and report
 * whether it is empty or ready.
 */
package com.syteza.sadkla.libs.adsbase.webview2;

public interface WebCache {
	boolean contains(String url);

	boolean store(String url, byte[] data);

	boolean isEmpty();

	boolean isReady();
}
