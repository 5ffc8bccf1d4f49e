/*
 * Plays short panel tones through one lazily created ToneGenerator on the system stream at full
 * volume; every entry point ends in play(int).
 */
package jp.co.velralio.advop.smartapp.common;

import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Panel buzzer: 0 is the key-press sound, 1 the refusal (error) sound.
 */
public class Buzzer {
	private static final String TAG = "SA:CM:Buzzer";
	private static final int DURATION = 100;
	private static ToneGenerator sToneGenerator;

	/** Sounds the key-press buzzer. */
	public static void play() {
		play(0);
	}

	/** Sounds the buzzer of the given kind (0: key press, 1: refusal). */
	public static void play(int kind) {
		try {
			// Created on first use and reused; if creation throws, the error is only logged and
			// the next call tries again.
			if (sToneGenerator == null) {
				sToneGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, ToneGenerator.MAX_VOLUME);
			}
			// Any kind other than 1 gives the beep; each tone lasts DURATION, 100 ms.
			sToneGenerator.startTone(kind == 1 ? ToneGenerator.TONE_PROP_NACK : ToneGenerator.TONE_PROP_BEEP, DURATION);
		} catch (RuntimeException e) {
			Logger.e(TAG, "buzzer unavailable: " + e);
		}
	}

	/** Sounds the buzzer of the given kind (0: key press, 1: refusal). */
	public static void onBuzzer(int kind) {
		play(kind);
	}
}
