/*
 * Tracks headset plug state from broadcast intents and adjusts the music stream volume, microphone
 * and speakerphone through the system audio service. The constructor stores the handler and
 * publishes the object as a static instance. onReceive then updates a static plugged flag that
 * getHeadsetPlugged reads, passes a status message to the handler, and on plug-in raises the
 * volume.
 */
package com.dalravik.communicate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import app.util.AppUtils;

public class LocalAudioManager extends BroadcastReceiver {

    private static final String TAG = "LocalAudioManager";

    private Context context;
    private Handler handler;

    private static LocalAudioManager instance;
    /**
     * Static, so every instance and the static getter share one plugged state.
     */
    private static boolean headsetPlugged;

    private AudioManager audioManager = null;

    public LocalAudioManager(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.audioManager = (AudioManager)context.getSystemService(android.content.Context.AUDIO_SERVICE);
        // Assigns the static field, so the most recently constructed object is what getInstance
        // returns.
        this.instance = this;
    }

    public static boolean getHeadsetPlugged() { return headsetPlugged; }

    public static LocalAudioManager getInstance() { return instance; }

    private synchronized void setVolumeNearMax() {
        if (audioManager != null) {
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int now = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            // Raises the volume to one step below the maximum but never lowers it; with max 15 and
            // now 10 it becomes 14, while 14 or 15 stays unchanged.
            if (now < (max - 1)) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max - 1, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            }
        }
    }

    public synchronized void muteVolume() { if (audioManager != null) { audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE); } }

    private void setHeadsetPlugged(boolean headsetPlugged) { this.headsetPlugged = headsetPlugged; }

    /**
     * Unmutes the microphone and turns the speakerphone off, leaving the speakerphone on only
     * through setSpeakerphoneOn2.
     */
    public void setMicrophoneOn2() {
        if (audioManager != null) {
            if (audioManager.isMicrophoneMute()) {
                audioManager.setMicrophoneMute(false);
            }
            if (audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(false);
            }
        } else {
            AppUtils.logInfo(TAG, "setMicrophoneOn() failed: audioManager==null");
        }
    }

    public void setSpeakerphoneOn2() {
        if (audioManager != null) {
            boolean isSpeaker = audioManager.isSpeakerphoneOn();
            if (!isSpeaker) {
                audioManager.setSpeakerphoneOn(true);
            }
        } else {
            AppUtils.logInfo(TAG, "setSpeakerphoneOn() failed: audioManager==null");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("state")){
            // The state extra 0 means unplugged and 1 plugged; intents without it or with any
            // other value change nothing.
            if (intent.getIntExtra("state", 0) == 0){
                setHeadsetPlugged(false);
                // Message code 70 goes to the handler, with the first argument mirroring the
                // state, 0 here and 1 below.
                AppUtils.sendStringMessage(TAG, handler, 70, 0, 0, "请插入设备");
            } else if (intent.getIntExtra("state", 0) == 1){
                setHeadsetPlugged(true);
                AppUtils.sendStringMessage(TAG, handler, 70, 1, 0, "设备已插入");
                setVolumeNearMax();
            }
        }
    }

}
