// Stands in for NiceVideoPlayer (com.xiao.nicevideoplayer, a local fork; not served on Maven Central).
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * The audio form of the player: no picture, just a play/pause button and "elapsed / length"
 * (length from setMaxLength, in seconds).
 */
public class NiceAudioPlayer extends NiceVideoPlayer {
    private final TextView playButton;
    private final TextView timeText;
    private long maxLength;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showTime();
            if (getState() == STATE_PLAYING) postDelayed(this, 1000);
        }
    };

    public NiceAudioPlayer(Context context) {
        this(context, null);
    }

    public NiceAudioPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        removeAllViews();
        setBackgroundColor(Color.TRANSPARENT);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        playButton = new TextView(context);
        playButton.setTextSize(24);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        playButton.setPadding(pad, 0, pad, 0);
        playButton.setOnClickListener(v -> {
            if (getState() == STATE_PLAYING) pause();
            else start();
        });
        timeText = new TextView(context);
        bar.addView(playButton);
        bar.addView(timeText);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setState(STATE_IDLE);
    }

    public void setMaxLength(long seconds) {
        maxLength = seconds;
        showTime();
    }

    @Override
    protected void setState(int state) {
        super.setState(state);
        playButton.setText(state == STATE_PLAYING ? "❚❚" : state == STATE_PREPARING ? "…" : "▶");
        removeCallbacks(tick);
        tick.run();
    }

    private void showTime() {
        long elapsed = getCurrentPosition() / 1000;
        timeText.setText(String.format(Locale.US, "%02d:%02d / %02d:%02d",
                elapsed / 60, elapsed % 60, maxLength / 60, maxLength % 60));
    }
}
