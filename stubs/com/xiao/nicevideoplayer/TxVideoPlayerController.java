// Stands in for NiceVideoPlayer (com.xiao.nicevideoplayer, a local fork; not served on Maven Central).
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Layer over a NiceVideoPlayer: the cover image until playback starts, a play/pause button in the
 * middle and a full-screen toggle in the corner.
 */
public class TxVideoPlayerController extends FrameLayout {
    private final ImageView cover;
    private final TextView playButton;
    private final TextView fullScreenButton;
    private NiceVideoPlayer player;

    public TxVideoPlayerController(Context context) {
        super(context);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playButton = button(context, 40);
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        playButton.setOnClickListener(v -> {
            if (player.getState() == NiceVideoPlayer.STATE_PLAYING) player.pause();
            else player.start();
        });
        fullScreenButton = button(context, 20);
        addView(fullScreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        fullScreenButton.setOnClickListener(v -> {
            if (player.isFullScreen()) player.exitFullScreen();
            else player.enterFullScreen();
        });
    }

    private static TextView button(Context context, int textSizeSp) {
        TextView b = new TextView(context);
        b.setTextColor(Color.WHITE);
        b.setTextSize(textSizeSp);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        b.setPadding(pad, pad, pad, pad);
        return b;
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    /** The cover shown before playback; callers load the picture into it. */
    public ImageView imageView() {
        return cover;
    }

    void onPlayStateChanged(int state) {
        boolean showingVideo = state == NiceVideoPlayer.STATE_PLAYING || state == NiceVideoPlayer.STATE_PAUSED;
        cover.setVisibility(showingVideo ? View.GONE : View.VISIBLE);
        playButton.setText(state == NiceVideoPlayer.STATE_PLAYING ? "❚❚"
                : state == NiceVideoPlayer.STATE_PREPARING ? "…"
                : state == NiceVideoPlayer.STATE_ERROR ? "↻" : "▶");
        fullScreenButton.setText(player != null && player.isFullScreen() ? "✕" : "⛶");
    }
}
