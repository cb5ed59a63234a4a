// Stands in for Tencent TUIKit (a source module on the Tencent IM SDK, never published as an artifact).
package com.tencent.qcloud.tim.uikit.component;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/** Plays one voice recording at a time. */
public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();
    private MediaPlayer player;

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public void startPlay(String path) {
        stopPlay();
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnPreparedListener(MediaPlayer::start);
            player.setOnCompletionListener(mp -> stopPlay());
            player.prepareAsync();
        } catch (IOException e) {
            Log.w("AudioPlayer", "cannot play " + path, e);
            stopPlay();
        }
    }

    public void stopPlay() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
