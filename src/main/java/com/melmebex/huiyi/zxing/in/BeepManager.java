/*
 * Holds at most one tone generator, which prepare makes only while the ringer is in normal mode,
 * playBeep uses and close releases; all three methods are synchronized on the instance, so they
 * see the same field.
 */
package com.melmebex.huiyi.zxing.in;

import android.app.Activity;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Plays a short beep when a code is read, unless the ringer is silent or on vibrate.
 */
final class BeepManager {

    private final Activity activity;
    private ToneGenerator toneGenerator;

    BeepManager(Activity activity) {
        this.activity = activity;
    }

    synchronized void prepare() {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Activity.AUDIO_SERVICE);
        // The null check keeps a second prepare from making a second generator; in silent or
        // vibrate mode none is made, so playBeep does nothing.
        if (toneGenerator == null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME / 2);
        }
    }

    synchronized void playBeep() {
        if (toneGenerator != null) {
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 200);
        }
    }

    synchronized void close() {
        if (toneGenerator != null) {
            toneGenerator.release();
            // Cleared so that a later prepare can make a new generator and playBeep after close
            // does nothing.
            toneGenerator = null;
        }
    }
}
