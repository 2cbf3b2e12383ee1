/*
 * Another audio focus listener for LockScreenShareActivity with an empty callback, so any focus
 * change reported to it is dropped without effect.
 */
package com.welrolin.lockscreen.activity;

import android.media.AudioManager;

final class SecondShareAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    final LockScreenShareActivity activity;

    SecondShareAudioFocusListener(LockScreenShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        // 不处理音频焦点变化
    }

}
