/*
 * Plays one audio source with a single MediaPlayer, keeping position and duration in whole seconds
 * and converting to milliseconds only when it calls the player. load must run before the other
 * playback calls, and completion resets the saved position to zero and notifies the optional
 * listener.
 */
package com.yauntu.libdevice.view;

import android.media.MediaPlayer;

import java.io.IOException;

public class AudioPlayer2 {
    private MediaPlayer player;
    CompletionListener listener;
    private String sourcePath;
    /**
     * Both are in seconds; position is the resume point that play seeks to, and pause, seekTo,
     * load and completion update it.
     */
    int position, duration;

    public void release(){
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    public int getPosition() {
        if(player != null)
            return player.getCurrentPosition() / 1000;
        else
            return 0;
    }

    public int getDuration() {

        return duration;
    }

    public void load(String path) {
        try {
            sourcePath = path;
            if (player != null)
                player.release();
            player = new MediaPlayer();
            player.setDataSource(path);
            // prepare blocks until the source is ready, so the duration is valid right after it;
            // on IOException the trace is printed and position and duration keep their old values.
            player.prepare();
            position = 0;
            // For example, 185400 ms becomes 185 s; the fraction is dropped.
            duration = player.getDuration() / 1000;
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    position = 0;
                    if (listener != null)
                        listener.onComplete();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        if (player.isPlaying()) {
            player.pause();
            position = player.getCurrentPosition() / 1000;
        }
    }

    public void play() {
        if (!player.isPlaying()) {
            player.seekTo(position * 1000);
            player.start();
        }
    }

    public void seekTo(int position) {
        this.position = position;
        player.seekTo(position * 1000);
    }

    public void setCompletionListener(CompletionListener completionListener) {
        listener = completionListener;
    }

    public void replay() {
        player.reset();
        // load releases this player and builds a new one from the same path, so playback restarts
        // at position 0.
        load(sourcePath);
    }

    public interface CompletionListener {
        void onComplete();
    }
}
