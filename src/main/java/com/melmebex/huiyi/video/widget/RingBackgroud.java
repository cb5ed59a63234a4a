/*
 * Draws two concentric filled circles shaded by a radial gradient that fades from translucent
 * black at the center to transparent at the edge, grown by a background thread. Each tick adds 2
 * to outerRadius and 1 to innerRadius, resets both to width minus minRadius once outer reaches the
 * width, and calls postInvalidate; onDraw uses half of each value. onLayout sets bounds, resets
 * the radii, rebuilds the shader and starts the thread, and onDetachedFromWindow interrupts it.
 */
package com.melmebex.huiyi.video.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.melmebex.huiyi.R;

public class RingBackgroud extends View {
    private float minRadius;
    private Paint paint;
    private static final int SPEED_FACTOR = 10;
    private static final int MAX_DURATION = 10000;
    private volatile float innerRadius;
    private volatile float outerRadius;
    private Rect bounds;

    public RingBackgroud(Context context) {
        super(context);
        initPaint();
        minRadius = dpToPx(80f);
    }


    /**
     * With width 720 and minRadius 240 both radii start at 480; outer climbs by 2 to 720 in 120
     * ticks while inner reaches 600, so the drawn circles grow from 240 px to 360 and 300 px
     * before restarting.
     */
    private int getMaxOffsetOutValue() {
        return bounds.width();
    }

    private int getStartOffsetValue() {
        return (int) (bounds.width() - minRadius);
    }

    /**
     * Rounds to the nearest pixel: 80 dp at density 3 gives 240 px.
     */
    public int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public void initPaint() {
        bounds = new Rect();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Built with the view but started only from onLayout.
     */
    private Thread animThread = newAnimThread();

    private Thread newAnimThread() {
        return new Thread() {
        @Override
        public void run() {


            while (!isInterrupted()) {

                synchronized (RingBackgroud.this) {
                    outerRadius += 2;
                    innerRadius += 1;

                    if (outerRadius >= getMaxOffsetOutValue()) {
                        outerRadius = getStartOffsetValue();
                        innerRadius = getStartOffsetValue();
                    }
                }

                // The tick delay is SPEED_FACTOR × width / minRadius ms. A width of 720 with
                // minRadius 240 gives 30 ms. The AttributeSet constructor reads minRadius; the
                // others use the 80 dp default.
                int duration = (int) (SPEED_FACTOR * getWidth() / minRadius);

                postInvalidate();
                try {
                    sleep(duration);
                } catch (InterruptedException e) {
                    // sleep clears the interrupt flag when it throws; interrupting again restores
                    // it so the while condition ends the loop.
                    interrupt();
                }
            }
        }
        };
    }

    @Override
    protected void onDetachedFromWindow() {

        super.onDetachedFromWindow();
        if (animThread.isAlive()) {
            animThread.interrupt();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        canvas.drawCircle(bounds.centerX(), bounds.centerY(), outerRadius / 2f, paint);
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), innerRadius / 2f, paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);
        bounds.set(0, 0, getWidth(), getHeight());
        synchronized (this) {
            outerRadius = getStartOffsetValue();
            innerRadius = getStartOffsetValue();
        }
        paint.setShader(new RadialGradient(bounds.centerX(), bounds.centerY(), bounds.width() / 2, Color.parseColor("#77000000"), Color.parseColor("#00000000"), Shader.TileMode.CLAMP));

        // A Thread starts only once: a never-started one (NEW) is started as is, otherwise a fresh
        // thread replaces it.
        if (!animThread.isAlive() || animThread.isInterrupted()) {
            if (animThread.getState() != Thread.State.NEW) {
                animThread = newAnimThread();
            }
            animThread.start();
        }
    }

    public RingBackgroud(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RingBackgroud);
        minRadius = a.getDimension(0, dpToPx(80f));
        a.recycle();
    }

    public RingBackgroud(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        minRadius = dpToPx(80f);
    }

}
