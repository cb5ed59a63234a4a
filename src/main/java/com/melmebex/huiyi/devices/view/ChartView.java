/*
 * Draws a scrolling line chart of integer samples over a dashed grid, with a fixed vertical cursor
 * in the middle of the plot, a dot on the sample under it, and column lines labelled in minutes.
 * Samples arrive one at a time through addValue, which moves the cursor to the newest sample, or
 * all at once through setData, which rewinds to the first sample and enables dragging. onDraw
 * derives column width and x scale from the width recorded in onSizeChanged, and every draw helper
 * then positions itself from currentIndex. Horizontal drags change currentIndex and report it to
 * the ProgressListener.
 */
package com.melmebex.huiyi.devices.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.melmebex.huiyi.R;
import com.ralvolin.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class ChartView extends View {
    /**
     * Horizontal pixels per sample, columnWidth / pointsPerPage, recomputed on every draw.
     */
    private float xScale;
    private Paint gridPaint;
    private int gridStrokeWidth = 2;
    private int gridColor = 0xff888888;
    private int gridRows = 8;
    private int rowHeight = 40;
    private int chartWidth = 400;
    private Paint curvePaint;
    private int curveStrokeWidth = 4;
    private int curveColor = 0xff888888;
    /**
     * Number of time lines drawn; the plot is three columns wide, so the fourth line lands at or
     * past the right edge of the view.
     */
    private int columns = 4;
    private int columnWidth = 260;
    private int plotHeight = 400;
    private Paint textPaint;
    private int textSize = 15;
    private Paint pointPaint;
    private int pointColor = 0xff00ff00;
    private int pointRadius;
    private int leftPadding = 100;
    private int topPadding = 50;
    private List<Integer> data;

    private int[] labels = new int[]{80, 100, 120, 140, 160, 180};

    private int currentIndex;
    /**
     * Samples per column; with three columns across the plot, 90 samples span its width.
     */
    private int pointsPerPage = 30;
    private int viewWidth;
    private int viewHeight;
    int touchSlop;
    int touchDownX;
    /**
     * Index where the last drag ended; each new drag is measured from it.
     */
    int anchorIndex;
    /**
     * While false, touches are consumed without scrolling; setData sets it to true.
     */
    private boolean finished;
    ProgressListener listener;
    int downX;
    int downY;

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void drawGrid(Canvas canvas) {
        // Grid line i sits at topPadding + textSize + rowHeight / 2 + i * rowHeight, leaving the
        // top textSize band for the time labels.
        int startY = topPadding + rowHeight / 2;
        startY += textSize;

        for (int i = 0; i < gridRows; i++) {
            Path path = new Path();
            path.moveTo(leftPadding, startY + rowHeight * i);
            path.rLineTo(chartWidth, 0);
            canvas.drawPath(path, gridPaint);
        }

        int baseY = startY + rowHeight;
        int baseX = leftPadding;
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // The six labels start on the second line, so the first line (value 200) and the last
        // (value 60) stay unlabelled.
        for (int i = 0; i < gridRows - 2; i++) {
            canvas.drawText(
                    String.valueOf(labels[labels.length - 1 - i]),
                    baseX,
                    baseY + rowHeight * i,
                    textPaint);
        }
    }

    private void drawCursor(Canvas canvas) {
        Path path = new Path();
        // The cursor sits 1.5 column widths into the plot, the middle of the three visible
        // columns, shifted left by half the curve stroke.
        path.moveTo(
                (int) (leftPadding + columnWidth * 1.5 - curveStrokeWidth / 2),
                topPadding + textSize);
        path.rLineTo(0, plotHeight);
        pointPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, pointPaint);
    }

    private void drawCurve(Canvas canvas) {
        Path path = new Path();
        // Placing sample 0 currentIndex * xScale left of the cursor puts the current sample on it;
        // once that start would pass leftPadding (beyond 45 samples at 30 per column) it is pinned
        // there and the data window scrolls instead.
        int startX = (int) (leftPadding + columnWidth * 1.5 - currentIndex * xScale);
        if (startX < leftPadding) {
            startX = leftPadding;
        }
        // At most 180 samples, twice the 90 that span the plot, are traced per frame.
        for (int i = 0; i < Math.min(data.size(), 180); i++) {
            // Once the cursor passes the middle, scroll the visible window along the data
            int dataIndex = i;
            if (currentIndex >= 1.5 * pointsPerPage) {
                // Example: currentIndex 100 gives first index 55 at leftPadding, so index 100
                // lands 45 * xScale, that is 1.5 columns, to the right, on the cursor.
                dataIndex = (int) (currentIndex - 1.5 * pointsPerPage + i);
            }
            // Stops early when the window runs past the last sample, as it does right after
            // addValue.
            if (dataIndex >= data.size()) {
                break;
            }

            if (i == 0) {
                path.moveTo(startX, valueToY(data.get(dataIndex)));
            } else {
                path.lineTo(
                        startX + xScale * i,
                        valueToY(data.get(dataIndex)));
            }
        }

        canvas.drawPath(path, curvePaint);
    }

    private void drawCurrentPoint(Canvas canvas) {
        int centerX = (int) (leftPadding + columnWidth * 1.5 - curveStrokeWidth / 2);

        // A drag can clamp currentIndex to data.size(), one past the last sample, so that case
        // draws no dot.
        if (data == null || data.size() == 0 || currentIndex >= data.size()) {
            return;
        }
        int centerY = valueToY(data.get(currentIndex));
        pointPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, pointRadius, pointPaint);
    }

    private void drawTimeAxis(Canvas canvas) {
        int y = topPadding + textSize;
        // The lines scroll with the data and the remainder keeps the first within one column of
        // the left edge; at currentIndex 0 it sits half a column in, which puts the second line on
        // the cursor.
        int startX = (int) (leftPadding + columnWidth - (columnWidth * 0.5f + xScale * currentIndex) % columnWidth);
        for (int i = 0; i < columns; i++) {
            Path path = new Path();
            path.moveTo(startX + columnWidth * i - curveStrokeWidth / 2, y);
            path.rLineTo(0, plotHeight);
            canvas.drawPath(path, curvePaint);
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        // offset is the label of the first line: at currentIndex 0 it is -1, so that line stays
        // unlabelled and the cursor line reads 0min; at currentIndex 30, one column later, it is 0
        // and the cursor line reads 1min.
        int offset = (int) ((columnWidth * 0.5f + xScale * currentIndex) / columnWidth) - 1;
        for (int i = 0; i < columns; i++) {
            float x = startX + columnWidth * i;
            if (offset + i >= 0) {
                String label = String.format("%d%s", offset + i, "min");
                canvas.drawText(label, x, y, textPaint);
            }
        }
    }

    private void initPaints(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // rowHeight, topPadding, leftPadding, textSize and pointRadius get density-scaled sizes
        // here, replacing their field initialisers.
        rowHeight = UiUtils.dpToPx(context, 19.0f);
        topPadding = UiUtils.dpToPx(context, 0.0f);
        leftPadding = UiUtils.dpToPx(context, 40f);
        textSize = UiUtils.spToPx(context, 10.0f);
        pointColor = getResources().getColor(R.color.blue_1281ef);
        pointRadius = UiUtils.dpToPx(context, 5.0f);
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(gridStrokeWidth);
        gridPaint.setColor(gridColor);
        // Dashes of 5 px drawn and 2 px skipped.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{5, 2}, 0);
        gridPaint.setPathEffect(dashPathEffect);

        curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(curveStrokeWidth);
        curvePaint.setColor(curveColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(gridColor);
        textPaint.setTextSize(textSize);

        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setColor(pointColor);
        pointPaint.setStrokeWidth(curveStrokeWidth);

        // Starting with an empty list lets addValue and the draw helpers run before setData.
        data = new ArrayList<>();
    }

    private int valueToY(int value) {
        // Values are clamped to the 60..200 range shown on the chart
        if (value <= 60) {
            value = 60;
        } else if (value >= 200) {
            value = 200;
        }
        double baseY = topPadding + plotHeight + textSize;
        baseY -= rowHeight * 0.5;
        return (int) ((int) baseY - (value - 60) * 1.0f / 20 * rowHeight);
    }

    public void addValue(int value) {
        data.add(value);
        // Moving to the newest sample keeps it under the cursor while live data arrives.
        currentIndex = data.size() - 1;

        invalidate();
    }

    public void setData(List<Integer> data) {
        finished = true;
        // The caller's list is held by reference, so later changes to it appear on the next draw.
        this.data = data;
        currentIndex = 0;
        invalidate();
    }

    /**
     * Keeps the parent from taking the gesture. The parent gets it back only when vertical
     * movement exceeds horizontal movement and vertical movement has reached touchSlop.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int absX, absY;
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                absX = Math.abs(x - downX);
                absY = Math.abs(y - downY);
                if (absX < absY && absY >= touchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes follow viewWidth from onSizeChanged and are recomputed each frame; the drawing
        // order below layers the cursor and dot above the curve.
        columnWidth = (viewWidth - leftPadding) / 3;
        chartWidth = viewWidth - leftPadding;
        plotHeight = gridRows * rowHeight;
        xScale = columnWidth * 1.0f / pointsPerPage;
        drawGrid(canvas);
        drawTimeAxis(canvas);
        drawCurve(canvas);
        drawCursor(canvas);
        drawCurrentPoint(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before data is finished, events are still consumed so the chart cannot be scrolled.
        if (!finished) {
            return true;
        }

        int x = (int) event.getX();
        int touchX;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging left moves forward, and dividing by 3 slows the scroll: with xScale 5
                // px a 30 px drag gives touchX 10 and advances 2 samples from the anchor.
                touchX = (int) ((touchDownX - x) * 1.0f / 3);
                currentIndex = xToIndex(touchX);

                invalidate();
                if (listener != null) {
                    listener.onProgressChanged(currentIndex);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Storing the position makes the next drag continue from here instead of jumping
                // back to the previous anchor.
                anchorIndex = currentIndex;
                break;
        }
        return true;
    }

    private int xToIndex(int touchX) {
        // The upper bound is data.size(), one past the last sample; drawCurrentPoint skips that
        // index.
        int index = (int) (anchorIndex + touchX / xScale);
        if (index < 0) {
            index = 0;
        } else if (index > data.size()) {
            index = data.size();
        }
        return index;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void setProgress(int progress) {
        // Clamps to the range of valid samples and sets the drag anchor as well, so a following
        // drag starts from this progress.
        if (progress <= 0) {
            progress = 0;
        } else if (progress >= data.size() - 1) {
            progress = data.size() - 1;
        }
        currentIndex = progress;
        anchorIndex = progress;
        invalidate();
    }

    public interface ProgressListener {
        void onProgressChanged(int progress);
    }
}
