package com.welrolin.taskhall;

import android.media.AudioManager;

final class IgnoringAudioFocusListener3 implements AudioManager.OnAudioFocusChangeListener {
	final TaskShareActivity activity;

	IgnoringAudioFocusListener3(final TaskShareActivity paramCurrentActivity) {
		this.activity = paramCurrentActivity;
	}

	public final void onAudioFocusChange(final int focusChange) {
	}
}
