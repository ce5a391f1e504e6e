/*
 * Creates a shared SoundPool that plays up to six sounds at once on the music stream.
 */
package com.rensavan.bomb13lite.tools;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundTool {

	private static SoundPool sounds;
	private static HashMap<String, Integer> soundsMap;

	public static void loadSounds(Context context) {
		sounds = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
	}
}
