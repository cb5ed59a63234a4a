// Stands in for NiceVideoPlayer (com.xiao.nicevideoplayer, a local fork; not served on Maven Central).
package com.xiao.nicevideoplayer;

/** Keeps the one player that is playing, so starting another releases it. */
public class NiceMediaPlayerManager {
    private static NiceMediaPlayerManager instance;
    private NiceVideoPlayer current;

    public static synchronized NiceMediaPlayerManager instance() {
        if (instance == null) instance = new NiceMediaPlayerManager();
        return instance;
    }

    public NiceVideoPlayer getCurrentNiceVideoPlayer() {
        return current;
    }

    void setCurrentNiceVideoPlayer(NiceVideoPlayer player) {
        if (current != player) {
            releaseNiceVideoPlayer();
            current = player;
        }
    }

    public void releaseNiceVideoPlayer() {
        if (current != null) {
            NiceVideoPlayer player = current;
            current = null;
            player.release();
        }
    }

    /** True when the current player was full screen and has gone back, so back is used up. */
    public boolean onBackPressd() {
        return current != null && current.exitFullScreen();
    }
}
