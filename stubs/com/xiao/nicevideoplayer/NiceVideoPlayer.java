// Stands in for NiceVideoPlayer (com.xiao.nicevideoplayer, a local fork; not served on Maven Central).
package com.xiao.nicevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.Map;

/**
 * Plays one URL with android.media.MediaPlayer, drawing video into a TextureView. The controller
 * laid over it starts, pauses and resumes playback and follows the state changes.
 */
public class NiceVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_COMPLETED = 4;

    private String url;
    private Map<String, String> headers;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private TxVideoPlayerController controller;
    private int state = STATE_IDLE;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextureView texture = new TextureView(context);
        texture.setSurfaceTextureListener(this);
        addView(texture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.BLACK);
    }

    public void setController(TxVideoPlayerController controller) {
        if (this.controller != null) removeView(this.controller);
        this.controller = controller;
        controller.setNiceVideoPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller.onPlayStateChanged(state);
    }

    /** A new URL stops whatever this player was playing. */
    public void setUp(String url, Map<String, String> headers) {
        if (mediaPlayer != null) release();
        this.url = url;
        this.headers = headers;
    }

    public int getState() {
        return state;
    }

    public void start() {
        if (state == STATE_PAUSED) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
            return;
        }
        if (state != STATE_IDLE && state != STATE_COMPLETED && state != STATE_ERROR || url == null) return;
        NiceMediaPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        if (surface != null) mediaPlayer.setSurface(surface);
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            setState(STATE_PLAYING);
        });
        mediaPlayer.setOnCompletionListener(mp -> setState(STATE_COMPLETED));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            Log.w("NiceVideoPlayer", "playback error " + what + "/" + extra + " for " + url);
            setState(STATE_ERROR);
            return true;
        });
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(url), headers);
            mediaPlayer.prepareAsync();
            setState(STATE_PREPARING);
        } catch (IOException | RuntimeException e) {
            Log.w("NiceVideoPlayer", "cannot open " + url, e);
            setState(STATE_ERROR);
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
        }
    }

    public long getCurrentPosition() {
        return state == STATE_PLAYING || state == STATE_PAUSED ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void release() {
        exitFullScreen();
        releasePlayer();
        if (NiceMediaPlayerManager.instance().getCurrentNiceVideoPlayer() == this) {
            NiceMediaPlayerManager.instance().releaseNiceVideoPlayer();
        }
        setState(STATE_IDLE);
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    protected void setState(int state) {
        this.state = state;
        if (controller != null) controller.onPlayStateChanged(state);
    }

    public boolean isFullScreen() {
        return normalParent != null;
    }

    /** Moves this player out of its parent onto the whole content area of its activity. */
    public void enterFullScreen() {
        Context c = getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        if (isFullScreen() || !(c instanceof Activity) || getParent() == null) return;
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        ((ViewGroup) ((Activity) c).findViewById(android.R.id.content)).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (controller != null) controller.onPlayStateChanged(state);
    }

    /** Puts the player back where it was; false if it was not full screen. */
    public boolean exitFullScreen() {
        if (!isFullScreen()) return false;
        ((ViewGroup) getParent()).removeView(this);
        normalParent.addView(this, normalIndex, normalParams);
        normalParent = null;
        if (controller != null) controller.onPlayStateChanged(state);
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) mediaPlayer.setSurface(surface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) mediaPlayer.setSurface(null);
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
