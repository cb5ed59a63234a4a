/*
 * Draws a scrolling filled waveform on a transparent SurfaceView from height samples sent as text.
 * surfaceCreated starts a thread whose run() prepares a Looper and publishes workerHandler.
 * Callers post Messages whose obj is a string of integers, and the handler appends each one as a
 * point, repaints through drawFrame and onDraw every second sample, and restarts at the left edge
 * once the wave reaches maxWaveWidth.
 */
package com.yauntu.libdevice.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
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

public class OxygenWaveViewUtil extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    private static final String SEPARATOR = " ";

    /**
     * Stays null until the drawing thread's Looper exists, so senders must check it before
     * posting.
     */
    public static volatile Handler workerHandler;
    //背景颜色
    public static final int backgroundColor = 0xffd9eeff;
    //波线颜色
    private static final int waveColor = 0xffb5ddff;

    private SurfaceHolder mSurfaceHolder;

    private Thread drawThread;
    private double viewWidth = 240;
    private double viewHeight = 432;
    private boolean mIsDrawing = false;

    private float baseY, topY;
    private float startX = 0;
    private float bottomY;
    private float[] heights = new float[]{38};
    private float[] previousHeights = new float[]{38};

    private float scaleY;

    private float stepX;
    private int maxWaveWidth;
    private int pointCount = 0;
    private double xScale;
    private double yScale;
    private int frameCount = 0;

    private Paint mPaint = new Paint();

    public OxygenWaveViewUtil(Context context, AttributeSet attrs, int width, int height) {
        super(context, attrs);
        viewWidth = width;
        viewHeight = height;
        // Worked example for width 720: stepX = 1.8 px and maxWaveWidth = 620 - 7.2 = 612 px.
        stepX = (float) (viewWidth / 400);
        maxWaveWidth = (int) (31 * viewWidth / 36 - 4 * stepX);
        scaleY = (float) (height / 1280.0);

        setupHolder();
        setZOrderOnTop(true);
    }

    private void setupHolder() {
        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this);
        mSurfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
    }

    public void drawFrame() {
        // Locks only the area the wave can reach: four steps past the newest point, and 600 px
        // tall at a 1280 px reference height.
        Canvas canvas = mSurfaceHolder.lockCanvas(new Rect(0, 0, (int) ((pointCount + 4) * stepX), (int) (600 * scaleY)));
        if (canvas == null) return;
        canvas.drawColor(backgroundColor, PorterDuff.Mode.CLEAR);
        draw(canvas);
        mSurfaceHolder.unlockCanvasAndPost(canvas);
    }


    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Geometry scales from a 720 by 1280 reference; at height 1280, baseY is 592, topY is 11
        // and bottomY is 533.
        xScale = viewWidth / 720.0;
        yScale = viewHeight / 1280.0;
        baseY = (float) (592.0 * yScale);
        topY = (float) (1.0 + 10.0 * yScale);
        bottomY = (float) ((baseY - 70 * yScale) / 4.0 * 4 + topY);

        mPaint.setAntiAlias(true);
        mPaint.setColor(waveColor);

        mPaint.setStyle(Paint.Style.FILL);// 设置填充
        mPaint.setStrokeCap(Paint.Cap.ROUND);// 定义线段断电形状为圆头
        mPaint.setStrokeWidth((float) (10 * xScale) + 1); // 设置画笔宽度
        mPaint.setDither(true); // 设置画笔为抖动
        Path path = new Path();
        // The path rises from the baseline at the first point, follows each height stepX apart,
        // then drops back and closes, so FILL shades the area under the wave.
        path.moveTo(startX, bottomY);
        path.lineTo(startX, topY - ((heights[0]) - 39) * (bottomY - topY) / 2);
        for (int i = 1; i < heights.length; i++) {
            path.lineTo(startX + i * stepX, topY - ((heights[i] - 39) * (bottomY - topY) / 2));
        }
        path.lineTo(startX + (heights.length - 1) * stepX, bottomY);
        path.lineTo(startX, bottomY);
        canvas.drawPath(path, mPaint);
    }

    @Override
    public void run() {
        Looper.prepare();

        workerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                String heightsStr = (String) msg.obj;
                String[] heightStrings = new String[heightsStr.length()];
                int[] heightValues = new int[heightsStr.length()];

                // 解析以空格结尾分隔的高度值
                int i = 0, count = 0;
                // Each value must be followed by a space: "12 -5 " yields 12 and -5, and i ends at
                // 6. A last value with no trailing space makes indexOf return -1 and substring
                // throw.
                while (i < heightsStr.length()) {
                    int index = heightsStr.indexOf(SEPARATOR, i);
                    heightStrings[count] = heightsStr.substring(i, index);
                    heightValues[count] = Integer.valueOf(heightStrings[count]);
                    i = index + 1;
                    count++;
                }

                i = 0;
                while (mIsDrawing && i < count) {
                    // The check runs before the new point is added, so each drawn frame shows the
                    // wave without the current sample.
                    if (frameCount == 2) {
                        frameCount = 0;
                        synchronized (mSurfaceHolder) {
                            drawFrame();
                        }
                    }

                    // Rebuilds heights one element longer, with the saved points first and the new
                    // one last; previousHeights keeps a copy for the next sample.
                    heights = new float[pointCount + 1];
                    // A value of 0 gives about 37.008, which onDraw places near y 531 at height
                    // 1280, close to bottomY; 132 gives about 39.008, just above topY.
                    heights[pointCount] = (heightValues[i] + 132.5F) / 66.0F + 35.0F;

                    if (pointCount != 0) {
                        System.arraycopy(previousHeights, 0, heights, 0, pointCount);
                    }
                    previousHeights = new float[pointCount + 1];
                    System.arraycopy(heights, 0, previousHeights, 0, pointCount + 1);

                    i++;
                    pointCount++;
                    frameCount++;

                    // Once the wave spans maxWaveWidth, the next sample starts a one-point array,
                    // so drawing begins again at the left edge.
                    if (pointCount * stepX >= maxWaveWidth) {
                        pointCount = 0;
                    }
                }
            }
        };

        Looper.loop();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mIsDrawing = true;
        drawThread = new Thread(this);
        drawThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mIsDrawing = false;
        Handler handler = workerHandler;
        // Quits the Looper only when the handler belongs to this view's thread; Looper.loop then
        // returns and run() ends.
        if (handler != null && handler.getLooper().getThread() == drawThread) {
            handler.getLooper().quit();
        }
    }
}
