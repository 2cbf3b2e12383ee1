/*
 * Takes audio focus change callbacks and leaves each unhandled, so no focus change alters anything
 * here.
 */
package com.welrolin.taskhall;

import android.media.AudioManager;

final class IgnoringAudioFocusListener3 implements AudioManager.OnAudioFocusChangeListener {
	final TaskShareActivity activity;

	IgnoringAudioFocusListener3(final TaskShareActivity activity) {
		this.activity = activity;
	}

	public final void onAudioFocusChange(final int focusChange) {
	}
}
