/*
 * Adapts BaseCommunicator to the ear thermometer's audio link: it configures the library and
 * switches the audio route around each exchange. start sets normal mode, turns the speaker off and
 * sets music volume one below maximum, then waits 400 ms before the base class sends.
 * enableSpeakerForPlayback, which PackDataAnalyzer calls after a temperature packet, brings back
 * call mode, the speaker and the volume saved in configure. The static instance and handler let
 * PackDataAnalyzer reach this object and post results.
 */
package com.sellarel.mcloud.background.eartemperature;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

import com.dalravik.communicate.BaseCommunicator;
import com.dalravik.communicate.CommunicateManager;
import com.dalravik.communicate.LocalAudioManager;

import app.util.AppUtils;
import app.util.LibConfig;

import java.util.HashMap;
import java.util.Map;

public class EarTemperatureCommunicater extends BaseCommunicator {

    /**
     * Set at the end of the constructor and cleared by release; PackDataAnalyzer ignores packets
     * while it is null.
     */
    static EarTemperatureCommunicater instance = null;
    static Handler handler = null;


    /**
     * A single analyzer shared by all instances; it reaches the current communicator through the
     * static fields.
     */
    private static final CommunicateManager.DataAnalyzeCallback dataListener = new PackDataAnalyzer();

    private Map configMap = new HashMap();

    private AudioManager audioManager = null;

    /**
     * Music-stream volume read in configure, before any send changes it.
     */
    private int savedVolume = 0;

    public EarTemperatureCommunicater(Context ctx, Handler uiHandler) {
        super(ctx, uiHandler, dataListener, "BloodSugarCommunicater");
        handler = uiHandler;
        audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        // configure uses audioManager, so it must run after the line above; instance is set only
        // once setup is done.
        configure();
        instance = this;
    }

    private void prepareAudioForSend() {
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(false);

        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Example: with a maximum of 15, the stream is set to 14.
        maxVolume -= 1;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume,
                AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        try {
            // Blocks the calling thread for 400 ms before the base class sends; through
            // sendCommand, that is AudioWorker's handler thread.
            Thread.sleep(400);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    final void enableSpeakerForPlayback() {
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        audioManager.setSpeakerphoneOn(true);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, AudioManager.FLAG_PLAY_SOUND);
    }

    @Override
    public void configure() {
        configMap.put("\u6d4b\u91cf\u7c7b\u578b", "EarTemperatureMachine");
        configMap.put("\u5f55\u97f3\u7ebf\u7a0b\u4f18\u5148\u7ea7", String.valueOf(-19));
        configMap.put("\u8c03\u8bd5", String.valueOf(true));
        configMap.put("\u4fdd\u5b58\u6ce2\u5f62\u5230\u6587\u4ef6", String.valueOf(false));
        configMap.put("\u4fdd\u5b58\u7ed3\u679c\u5230\u6570\u636e\u5e93", String.valueOf(false));
        configMap.put("\u4fdd\u5b58\u7ed3\u679c\u5230\u6587\u4ef6", String.valueOf(false));
        // LibConfig.load receives the whole map once all six entries are in.
        LibConfig.load(configMap);
        AppUtils.logDebug("BloodSugarCommunicater", "configure() execute");

        // Saves the current music volume so that enableSpeakerForPlayback can put it back after a
        // send.
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        LocalAudioManager.getInstance().setMicrophoneOn2();
    }

    @Override
    public void resume(Context ctx, Handler uiHandler) {
        handler = uiHandler;
        LocalAudioManager.getInstance().setMicrophoneOn2();
        // The static handler is replaced first, so packets analyzed after the resume are posted to
        // the new handler.
        super.resume(ctx, uiHandler);
    }

    @Override
    public void release() {
        super.release();
        // Clearing instance makes PackDataAnalyzer drop any later packet.
        instance = null;
    }

    @Override
    public void start(int code) {
        prepareAudioForSend();
        super.start(code);
    }
}
