/*
 * Shows a countdown as a number and a filled circle that grow and fade once per second, then
 * notifies a listener when the count reaches zero. startCountdown starts a Timer whose background
 * task only reads countdown and posts tick or finish messages to the handler. The handler
 * decrements the count, starts a one-second fade and redraws. Detaching from the window cancels
 * the timer, drops pending messages and clears the listener, so the listener must be set again if
 * the view is reattached. Text size, maximum radius and circle color come from XML attributes.
 */
package com.melmebex.huiyi.devices.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.util.PaintUtils;
import com.ralvolin.android.utils.UiUtils;

import java.util.Timer;
import java.util.TimerTask;

public class CountView extends View {

    private Paint ringPaint;
    private Paint textPaint;
    //绘制部分大小
    private int size;
    //画面保留内容最大的半径
    private int maxRadius;
    //字体大小
    private int textSize;
    //同心圆颜色
    private int color;
    //倒计时
    private volatile int countdown = 10;

    /**
     * Runs from 1 to 0 on each tick. At 1 the circle and number are fully opaque but zero-sized;
     * at 0 they are full-sized and fully transparent.
     */
    float progress = 1;
    private Timer timer;
    private CountdownListener listener;

    final int MSG_TICK = 1;
    final int MSG_FINISH = 2;
    /**
     * A Handler created this way uses the looper of the thread that builds the view, so the count
     * changes, animations and invalidate calls run there instead of on the Timer thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FINISH:
                    if (listener != null) {
                        listener.onFinished();
                    }
                    break;
                case MSG_TICK:
                    // The decrement happens here, after the timer task has checked the value.
                    // Starting at 3, the ticks show 2, 1 and 0, and the fourth run, about three
                    // seconds in, sees 0 and sends MSG_FINISH.
                    countdown--;
                    startProgressAnimation();
                    invalidate();
                    break;
            }
        }
    };

    public CountView(Context context) {
        this(context, null);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CountView);
        color = ta.getColor(R.styleable.CountView_circleColor, getResources().getColor(R.color.blue_429fff));
        textSize = (int) ta.getDimension(R.styleable.CountView_numberSize, UiUtils.spToPx(context, 18.0F));
        maxRadius = (int) ta.getDimension(R.styleable.CountView_maxRadius, UiUtils.spToPx(context, 30.0F));
        ta.recycle();

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setDither(true);
        ringPaint.setStyle(Paint.Style.FILL);
        ringPaint.setColor(color);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setDither(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

    }

    public CountView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Each tick restarts the grow-and-fade from progress 1, spread over the one-second tick
     * interval.
     */
    private void startProgressAnimation() {
        ValueAnimator graphAlphaAnimator = ValueAnimator.ofFloat(1, 0);
        graphAlphaAnimator.setDuration(1000);
        graphAlphaAnimator.setInterpolator(new DecelerateInterpolator());
        graphAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();

            }
        });
        graphAlphaAnimator.start();

    }

    public void startCountdown(int countdown) {
        // Cancelling the old timer and removing queued messages keeps a restart from mixing ticks
        // from two countdowns.
        if (this.timer != null) {
            this.timer.cancel();
        }
        handler.removeMessages(MSG_TICK);
        handler.removeMessages(MSG_FINISH);
        this.countdown = countdown;
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                if (CountView.this.countdown <= 0) {
                    timer.cancel();
                    handler.sendEmptyMessage(MSG_FINISH);
                } else {
                    handler.sendEmptyMessage(MSG_TICK);
                }
            }
        };
        this.timer = timer;
        // A delay of 0 sends the first tick at once, so the first number appears without a
        // one-second wait.
        this.timer.schedule(task, 0, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the listener means no finish callback can arrive after detach.
        this.listener = null;
        handler.removeMessages(MSG_TICK);
        handler.removeMessages(MSG_FINISH);
        if (this.timer != null) {
            this.timer.cancel();
        }
    }


    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(size / 2, size / 2);
        // Size and alpha both follow progress. At 0.5 the circle radius equals maxRadius, the text
        // size equals textSize and the alpha is 127.
        ringPaint.setAlpha((int) (255 * progress));
        canvas.drawCircle(0, 0, maxRadius * 2 * (1 - progress), ringPaint);
        textPaint.setTextSize(textSize * 2 * (1 - progress));
        textPaint.setAlpha((int) (255 * progress));
        canvas.drawText(countdown + "", 0, PaintUtils.getTextVerticalOffset(textPaint), textPaint);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        size = getMeasuredWidth();
        // The view is never smaller than maxRadius * 2 across, and it is always square.
        size = Math.max(maxRadius * 2, size);
        setMeasuredDimension(size, size);
    }

    /**
     * Called on the handler's thread once the timer sees the count at zero or below.
     */
    public interface CountdownListener {
        void onFinished();
    }

}
