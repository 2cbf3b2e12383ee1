/*
 * Plays one loaded sound when run, at the same volume on left and right, with priority 1, no
 * repeat and normal rate.
 */
package com.welrolin.lockscreen.activity;

import android.media.SoundPool;

final class SoundPlayRunnable
implements Runnable
{
	final SoundPool soundPool;
	final int soundId;
	final float volume;

	SoundPlayRunnable(SoundPool soundPool, int soundId, float volume)
	{
		this.soundPool = soundPool;
		this.soundId = soundId;
		this.volume = volume;
	}

	@Override
	public final void run()
{
	this.soundPool.play(this.soundId, this.volume, this.volume, 1, 0, 1.0F);
	}
}
