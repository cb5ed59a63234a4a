/*
 * Draws barCount white vertical bars, each centered on the view's middle line, with heights taken
 * from volumeLevels; setList pushes new levels in and onDraw reschedules itself every 200 ms.
 * onSizeChanged creates the paint and derives bar width and gap.
 */
package com.melmebex.huiyi.video.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.melmebex.huiyi.util.Logger;

public class AudioVolumeView extends View {
    Context context;
    private int barCount = 13;
    private Paint paint;
    private LinearGradient gradient;
    private int viewWidth;
    public int viewHeight;
    public int barWidth;
    public int barGap;
    private float barHeight;
    float[] volumeLevels = {1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f,
            1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f};
    float scaleFactor;
    int topPadding;
    int maxBars, leftPadding;

    public AudioVolumeView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        Logger.log("TAG", "onDraw");
        for (int x = 0; x < barCount; x++) {
            // Level 256 gives barHeight 0, a full-height bar; with viewHeight 100, level 128 gives
            // barHeight 50, so the bar spans y 25 to 75.
            barHeight = (256 - volumeLevels[x]) / 256f * viewHeight;
            // Each left edge is shifted right by barGap: with width 390, barWidth is 21, barGap 13
            // and the 10% margin 39, so bar 0 spans x 52 to 60.
            canvas.drawRect((float) (barWidth * x + viewWidth * 0.2d / 2.0d + barGap), barHeight / 2, (float) (barWidth * (x + 1) + viewWidth * 0.2d / 2.0d), viewHeight / 2 * 2 - barHeight / 2, paint);
            postInvalidateDelayed(200);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Logger.log("TAG", "onSizeChanged");
        Logger.log("TAG", "onSizeChangedW=" + w + "h=" + h + "oldw=" + oldw + "oldh=" + oldh);
        paint = new Paint();
        paint.setColor(Color.WHITE);
        viewWidth = getWidth();
        viewHeight = getHeight();
        barWidth = (int) (viewWidth * 0.7 / barCount);
        barGap = viewWidth / 30;
    }

    /**
     * Moves each stored level one slot toward the end, dropping the last, and puts volume at index
     * 0; the running redraw cycle shows it.
     */
    public void setList(float volume) {
        for (int i = volumeLevels.length - 1; i > 0; i--) {
            volumeLevels[i] = volumeLevels[i - 1];
            volumeLevels[0] = volume;
        }
    }

    public AudioVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AudioVolumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
