/*
 * Receives audio focus changes and ignores every one, so gains or losses of focus have no effect.
 */
package com.welrolin.taskhall;

import android.media.AudioManager;

final class IgnoringAudioFocusListener2 implements AudioManager.OnAudioFocusChangeListener {
	final TaskShareActivity activity;

	IgnoringAudioFocusListener2(final TaskShareActivity activity) {
		this.activity = activity;
	}

	public final void onAudioFocusChange(final int focusChange) {
	}
}
