/*
 * Receives the payloads the dispatch tasks deliver: an int, a String, or one of two CharSequence
 * kinds.
 */
package com.syteza.sadkla.libs.adsbase.notify;

/**
 * 消息监听器类
 */

public interface MessageListener {
	public void onIndex(final int index);

	public void onSequence(final CharSequence sequence);

	public void onString(final String string);

	public void onSecondary(final CharSequence sequence);
}
