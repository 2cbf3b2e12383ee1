/*
 * Accepts audio focus change callbacks for the share activity and does nothing with any of them.
 */
package com.welrolin.taskhall;

import android.media.AudioManager;

final class IgnoringAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
	final TaskShareActivity activity;

	IgnoringAudioFocusListener(final TaskShareActivity activity) {
		this.activity = activity;
	}

	public final void onAudioFocusChange(final int focusChange) {
	}
}
