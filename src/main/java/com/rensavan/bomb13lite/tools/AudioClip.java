package com.rensavan.bomb13lite.tools;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * One short sound from res/raw. play restarts it, stop cuts it off, and playOnce plays it only the
 * first time it is called, so it can be called on every frame.
 */
public class AudioClip {

	private SoundPool sounds;
	private int soundId;
	private int streamId;
	private boolean playedOnce;

	public AudioClip(Context context, int rawId) {
		sounds = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		soundId = sounds.load(context, rawId, 1);
	}

	public synchronized void play() {
		stop();
		streamId = sounds.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f);
	}

	public synchronized void playOnce() {
		if (!playedOnce) {
			playedOnce = true;
			play();
		}
	}

	public synchronized void stop() {
		if (streamId != 0) {
			sounds.stop(streamId);
			streamId = 0;
		}
	}
}
