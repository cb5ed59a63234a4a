/*
 * Plays an animated GIF, decoded into an android.graphics.Movie from a raw resource given either
 * as a styled attribute or through setGifResource, shrunk to fit the measure spec and centered.
 * onMeasure works out one scale factor and the scaled size, onLayout turns that size into
 * centering offsets, and onDraw picks the frame from elapsed uptime modulo the movie duration,
 * then posts the next redraw while not paused. pause freezes the current frame time, and resume
 * shifts startTime back by it so playback continues from the same frame. The visible flag, set by
 * the screen, view and window visibility callbacks, decides whether redraws are posted.
 */
package com.melmebex.huiyi.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.melmebex.huiyi.R;

public class GifView extends View {
    /**
     * Loop length in milliseconds used when Movie.duration() reports 0, so the modulo in
     * updateTime never divides by zero.
     */
    private static final int DEFAULT_DURATION = 1000;

    /**
     * Uptime in milliseconds at which frame time 0 was shown; 0 means not started yet, so the
     * first updateTime call sets it.
     */
    private long startTime;
    /**
     * Position inside the animation in milliseconds, within [0, duration) after updateTime; it is
     * kept while paused so resume can continue from it.
     */
    private int movieTime;
    private Movie movie;
    /**
     * Uniform factor from onMeasure, at most 1, applied to the canvas in drawMovie.
     */
    private float scale;
    /**
     * Offsets in view pixels that center the scaled movie; set in onLayout.
     */
    private float offsetX;
    private float offsetY;
    private int   scaledWidth;
    private int   scaledHeight;

    /**
     * Read in onDraw and written by pause and resume; volatile so a write made on another thread
     * is seen by the drawing thread.
     */
    private volatile boolean paused;

    private int     gifResource;
    /**
     * Gates scheduleRedraw, so the animation loop stops posting frames while the view, its window
     * or the screen is not visible.
     */
    private boolean visible = true;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    @SuppressLint("NewApi")
    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Forces software rendering for this view so Movie draws onto a software canvas; guarded
        // because setLayerType exists only from API 11.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // A value of -1 for the gif attribute marks that no resource was given;
        // R.style.Widget_GifView supplies the defaults.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GifView, defStyle, R.style.Widget_GifView);
        gifResource = a.getResourceId(R.styleable.GifView_gif, -1);
        paused = a.getBoolean(R.styleable.GifView_paused, false);
        a.recycle();

        // With no resource, movie stays null, so onMeasure falls back to the suggested minimum
        // size and onDraw draws nothing.
        if (gifResource != -1) {
            movie = Movie.decodeStream(getResources().openRawResource(gifResource));
        }
    }

    /**
     * Offsets are divided by scale because the canvas is already scaled: offsetX 50 at scale 0.5
     * becomes 100 scaled units, which lands at 50 pixels.
     */
    private void drawMovie(Canvas canvas) {
        movie.setTime(movieTime);
        canvas.save();
        canvas.scale(scale, scale);
        movie.draw(canvas, offsetX / scale, offsetY / scale);
        canvas.restore();
    }

    /**
     * Example: with startTime 10000, a current time of 12300 and a duration of 1000, movieTime
     * becomes 2300 % 1000 = 300.
     */
    private void updateTime() {
        long curTime = SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = curTime;
        }

        int dur = movie.duration();

        if (dur == 0) {
            dur = DEFAULT_DURATION;
        }
        movieTime = (int) ((curTime - startTime) % dur);
    }

    public boolean isPaused() {
        return this.paused;
    }

    public boolean isPlaying() {
        return !this.paused;
    }

    /**
     * invalidate redraws the frozen frame, and because onDraw skips scheduleRedraw while paused,
     * the redraw loop stops.
     */
    public void pause() {
        if (paused) {
            return;
        }

        paused = true;
        invalidate();
    }

    public void resume() {
        if (!paused) {
            return;
        }

        paused = false;
        // Example: paused at movieTime 300 and resumed at uptime 20000 gives startTime 19700, so
        // the next updateTime yields 300 again.
        startTime = SystemClock.uptimeMillis() - movieTime;
        invalidate();
    }

    public int getGifResource() {
        return gifResource;
    }

    /**
     * requestLayout makes onMeasure recompute scale and size for the new movie; startTime is kept,
     * so the new movie starts at the elapsed time modulo its own duration.
     */
    public void setGifResource(final int gifResource) {
        this.gifResource = gifResource;
        this.movie = Movie.decodeStream(getResources().openRawResource(this.gifResource));
        requestLayout();
    }

    /**
     * While playing, each frame updates the time, draws and posts the next invalidate, which forms
     * the animation loop; while paused, the stored movieTime frame is drawn.
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        if (movie != null) {
            if (!paused) {
                updateTime();
                drawMovie(canvas);
                scheduleRedraw();
            } else {
                drawMovie(canvas);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Example: a width of 400 with scaledWidth 300 gives offsetX 50.
        offsetX = (this.getWidth() - scaledWidth) / 2f;
        offsetY = (this.getHeight() - scaledHeight) / 2f;
        visible = getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie != null) {
            int movieWidth = movie.width();
            int movieHeight = movie.height();

            float scaleH = 1f;
            float scaleW = 1f;

            int measureModeWidth = MeasureSpec.getMode(widthMeasureSpec);

            // UNSPECIFIED sets no bound, so that axis keeps factor 1; for AT_MOST and EXACTLY, the
            // spec size is treated as the maximum.
            if (measureModeWidth != MeasureSpec.UNSPECIFIED) {
                int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
                if (movieWidth > maximumWidth) {
                    scaleW = (float) movieWidth / (float) maximumWidth;
                }
            }

            int measureModeHeight = MeasureSpec.getMode(heightMeasureSpec);

            if (measureModeHeight != MeasureSpec.UNSPECIFIED) {
                int maximumHeight = MeasureSpec.getSize(heightMeasureSpec);
                if (movieHeight > maximumHeight) {
                    scaleH = (float) movieHeight / (float) maximumHeight;
                }
            }

            // shrink the movie to fit the bounds while keeping its aspect ratio
            scale = 1f / Math.max(scaleH, scaleW);
            // Example: an 800x400 movie in a 400x400 bound gives scaleW 2, scaleH 1 and scale 0.5,
            // so the scaled size is 400x200; the int casts truncate.
            scaledWidth = (int) (movieWidth * scale);
            scaledHeight = (int) (movieHeight * scale);

            setMeasuredDimension(scaledWidth, scaledHeight);
        } else {
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Turning the screen off stops the redraw loop; turning it on restarts the loop by posting
        // one frame.
        visible = screenState == SCREEN_STATE_ON;
        scheduleRedraw();
    }

    @SuppressLint("NewApi")
    private void scheduleRedraw() {
        if (visible) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                postInvalidateOnAnimation();
            } else {
                invalidate();
            }
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any visibility other than VISIBLE stops the redraw loop until this view or the screen
        // reports VISIBLE again.
        visible = visibility == VISIBLE;
        scheduleRedraw();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visible = visibility == VISIBLE;
        scheduleRedraw();
    }
}
