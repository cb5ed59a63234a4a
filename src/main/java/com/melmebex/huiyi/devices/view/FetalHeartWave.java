/*
 * Draws a scrolling waveform of the latest WAVE_SAMPLE_COUNT samples on a transparent surface
 * placed on top. When the surface is first created, a dedicated thread draws one frame, prepares a
 * Looper and assigns handler. Callers post float arrays to that handler as msg.obj. Each message
 * shifts the buffer, copies the new samples to the front and redraws, but only while running is
 * true. surfaceCreated sets running and surfaceDestroyed clears it under the view's monitor.
 * Detaching quits the looper and drops the thread reference.
 */
package com.melmebex.huiyi.devices.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 绘制胎心音波形
 */
public class FetalHeartWave extends SurfaceView implements SurfaceHolder.Callback, Runnable{

    public final static String SHADOW_PACKAGE = "com.rainbowl.shadow";

    /**
     * Fixes both the buffer length and the number of x steps across the width.
     */
    private static final int WAVE_SAMPLE_COUNT = 688;

    /**
     * A sample of this value reaches the top of the drawable band, and the loop clamps any y that
     * would fall above the view to 0.
     */
    private static final int MAX_AMPLITUDE = 2000;

    /**
     * Fallback sizes that drawWave keeps while getWidth and getHeight still return 0.
     */
    private float width = 720;
    private float height = 80;

    private float drawHeight; //绘制的最大高度
    private float viewWidth;

    private float xStep; //x轴上的间隔步进

    /**
     * Index 0 holds the newest sample; older samples sit at higher indexes.
     */
    private float[] samples = new float[WAVE_SAMPLE_COUNT]; //存放传入的数据,用于绘制波峰与波谷

    private Paint paint = new Paint();
    private Path path = new Path();

    /**
     * Guarded by the view's monitor, on which the surface callbacks and the drawing thread's
     * handler all synchronize.
     */
    public boolean running = false; //是否允许绘制
    /**
     * Stays null until the drawing thread has called Looper.prepare, and is cleared again on
     * detach.
     */
    public Handler handler; //子线程handler

    /** 绘制线程 **/
    private Thread thread;

    /**surfaceView中的图层容器**/
    private SurfaceHolder holder;

    public FetalHeartWave(Context context) {
        this(context, null);
    }

    public FetalHeartWave(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FetalHeartWave(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initWave();
    }

    /**
     * Substitutes 0 for any entry that fails to parse, and returns null for null or empty input.
     */
    private float[] parseSamples(String[] waveText){
        if (waveText != null && waveText.length > 0){
            float[] samples = new float[waveText.length];
            for(int i=0; i< waveText.length; i++){
                try {
                    float value = Float.valueOf(waveText[i]);
                    samples[i] = value;
                } catch (Exception e) {
                    samples[i] = 0;
                }
            }
            return samples;
        }else{
            return null;
        }
    }

    private void drawWave(Canvas canvas) {
        //尺寸
        this.width = getWidth() == 0 ? this.width : getWidth();
        this.height = getHeight() == 0 ? this.height : getHeight();
        int width = (int) this.width;
        float height = this.height;

        //保存尺寸参数
        xStep = width * 1.0f / WAVE_SAMPLE_COUNT;
        viewWidth = width; //保存宽度
        // With a height of 80, drawHeight is 72 and the baseline below is 70.
        drawHeight = (float) (height * 0.90); //保存高度,留出余量

        // The stroke is 1.5 px wider than the step, about 2.55 px at a width of 720.
        paint.setStrokeWidth((float) (xStep + 1.5));

        //基准量:画的最大高度,设置了一点偏移值为2px
        float baseLine = drawHeight - 2.0f;
        int startPosition = 0;  //使用到的数据起始点

        //波形绘制--每次重绘所有点
        float y;
        path.reset();

        // With a baseline of 70, a sample of 0 maps to y 70, 1000 maps to 36.5 and 2000 maps to 3;
        // negative samples fall below the baseline.
        y = baseLine - (samples[startPosition] / MAX_AMPLITUDE) * (baseLine - 3);
        // The path starts at the right edge with the newest sample, and the loop's first point
        // repeats it at the same x.
        path.moveTo(viewWidth,y);
        for(int i = 0; i < samples.length; i++){
            //每次处理一个点,计算x轴
            y = baseLine - (samples[i] / MAX_AMPLITUDE) * (baseLine - 3);
            // The oldest sample (i = 687) lands near the left edge, about 0.9 px from it at a
            // width of 720.
            path.lineTo(viewWidth - i * xStep, y < 0 ? 0 : y);
        }
        canvas.drawPath(path, paint);
    }

    /**
     * 初始化surfaceView的holder
     */
    private void initHolder() {

        holder = getHolder();
        holder.addCallback(this);
        //通知surface layer支持透明
        holder.setFormat(PixelFormat.TRANSPARENT);

        setFocusable(true);
        setFocusableInTouchMode(true);
        setKeepScreenOn(true);
    }

    private void initWave() {
        initHolder();
        setZOrderOnTop(true);
        //抗锯齿
        paint.setAntiAlias(true);
        //圆角
        paint.setStrokeJoin(Paint.Join.ROUND);
        //设置画笔颜色
        paint.setColor(0xFF888888);
        // 设置画笔风格
        paint.setStyle(Paint.Style.STROKE);

        for (int i = 0; i < samples.length; i++) {
            samples[i] = 0.0f;
        }
    }

    private void drawFrame(){
        Canvas canvas = null;
        try {
            // Locks only the region recorded by the previous drawWave call, which means the region
            // tracks the last known size.
            canvas = holder.lockCanvas(new Rect(0, 0, (int) viewWidth, (int) drawHeight));
            if (canvas != null){
                //清屏
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                drawWave(canvas);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            // Runs in finally, so a canvas that was locked is posted even when drawing throws.
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The thread is created once per view; a re-created surface only turns running back on.
        if (thread == null){
            thread = new Thread(this);
            thread.start();
        }
        synchronized (this) {
            running = true;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        synchronized (this){
            running = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            // Quitting the looper ends Looper.loop, so run returns and the drawing thread can
            // finish.
            handler.getLooper().quit();
            handler = null;
        }
        thread = null;
    }

    @Override
    public void run() {
        // 绘制一帧图层
        drawFrame();
        // The handler is created after prepare so that it binds to this thread's looper.
        Looper.prepare();
        // 绑定到当前线程的looper
        handler = new Handler() {
            // 当有消息发送给handler时，就会回调handleMessage()函数
            @Override
            public void handleMessage(Message msg) {
                synchronized (FetalHeartWave.this) {
                    if (running) {
                        // 与绘制同步
                        float[] data = (float[]) msg.obj;
                        // 往前推移
                        //数据长度超过缓存时丢弃
                        int step = data.length;
                        // An array longer than the buffer is dropped whole. For 10 samples,
                        // entries 0..677 move to 10..687 and the oldest 10 fall off;
                        // System.arraycopy handles the overlap as if through a temporary copy.
                        if (samples.length < step) return;

                        //后面的数据往前推
                        System.arraycopy(samples, 0, samples, step, samples.length - step);
                        //新数据到起始位置
                        System.arraycopy(data, 0, samples, 0, data.length);
                        // 绘制一帧图层
                        drawFrame();
                    }

                }
            }
        };
        Looper.loop();
    }
}
