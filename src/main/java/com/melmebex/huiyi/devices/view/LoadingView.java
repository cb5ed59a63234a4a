/*
 * Draws a strip that gains one coloured bar per second. A timer started on attach advances
 * frameIndex cyclically through the nine colours and requests a redraw from the timer thread.
 * onDraw then fills the background and draws bars 0 through frameIndex. onLayout derives the bar
 * spacing from the measured size, and the timer is cancelled on detach.
 */
package com.melmebex.huiyi.devices.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.melmebex.huiyi.R;

import java.util.Timer;
import java.util.TimerTask;

public class LoadingView extends View {

    int[] colors = {R.color.urinalysis_0,R.color.urinalysis_1,R.color.urinalysis_2,R.color.urinalysis_3,
            R.color.urinalysis_4,R.color.urinalysis_5,R.color.urinalysis_6,R.color.urinalysis_7,R.color.urinalysis_8
    };

    int barSpacing;
    int backgroundColor;
    int frameIndex;

    private int width;
    private int height;

    private Paint paint;

    private Timer timer;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context){
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Holds a colour resource id, not a colour; onDraw resolves it on every draw.
        backgroundColor = R.color.color_f4f9ff;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread; after index 8 the value wraps to 0, so the strip
                // restarts with a single bar.
                frameIndex = (frameIndex + 1) % colors.length;
                postInvalidate();
            }
        };

        timer = new Timer();
        // The first bar is added after one second, and one more each second after that.
        timer.schedule(task,1000,1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        timer.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(getResources().getColor(backgroundColor));
        canvas.drawRect(0,0,width,height,paint);

        for (int i=0; i< frameIndex+1; i++){
            //计算每个矩形占用的宽
            int iLeft = -height/2 + (height + barSpacing) * i;
            int iRight = iLeft + height;

            // The first bar would begin left of the view, so it is drawn only as the visible half
            // from 0 to height/2.
            if (iLeft <= 0){
                iLeft = 0;
                iRight = height / 2;
            }

            paint.setColor(getResources().getColor(colors[i]));
            canvas.drawRect(iLeft,0,iRight,height,paint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        width = getMeasuredWidth();
        height = getMeasuredHeight();

        // Makes height plus spacing equal width/8. When height exceeds width/8 the spacing turns
        // negative and bars overlap.
        barSpacing = (int) (1.0f * width / 8.0f - height);
    }
}
