/*
 * Draws one ECG page onto an Android Canvas: a white grid of 5 mm boxes with a 1 mm dot lattice, a
 * calibration pulse when pageIndex is 1, and one waveform row per 750 samples. Every size comes
 * from the display metrics of a Context held in a static field, so an instance must be constructed
 * before the static converters are called. The Paint fields must be assigned before any drawing.
 * drawGrid must run before drawWaveform, because drawGrid sets the extra width that limits the
 * waveform.
 */
package com.torvolio.pdf.normal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;

public final class EcgPage {
    /**
     * Five millimetres in pixels along y (ydpi); the grid is 40 of these tall and row baselines
     * are multiples of it.
     */
    float smallBoxHeight;
    /**
     * Five millimetres in pixels along x (xdpi); 30 of these make the 150 mm grid width.
     */
    float smallBoxWidth;
    /**
     * The six paints stay null until initPaints, drawPage or the creator assigns them, and the
     * draw methods use them without checking.
     */
    Paint minorHorizontalPaint;
    Paint majorHorizontalPaint;
    Paint minorVerticalPaint;
    Paint majorVerticalPaint;
    Paint calibrationPaint;
    Paint waveformPaint;
    /**
     * Samples for this page; each is multiplied by 10 mm and added to a row baseline, so a value
     * of 1.0 lands 10 mm below it on the canvas.
     */
    List<Float> samples = new ArrayList<>();
    /**
     * One-based page number; only page 1 gets the calibration pulse.
     */
    int pageIndex = 1;
    /**
     * Set to 1 mm in pixels by drawGrid and zero before that; it widens both the grid lines and
     * the waveform limit.
     */
    private float extraWidth;
    /**
     * Horizontal step per sample: 1 mm / 5 = 0.2 mm, so a 750-sample row spans 150 mm, the grid's
     * 30 boxes.
     */
    private float pixelsPerSample;

    /**
     * Shared by every instance and both converters; each constructor overwrites it, so the Context
     * passed last is used for all conversions.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    /**
     * The context is stored first because the millimetre conversions below read it.
     */
    EcgPage(Context context) {
        EcgPage.context = context;
        this.smallBoxWidth = mmToPixels(5.0F);
        this.smallBoxHeight = mmToPixelsVertical(5.0F);
        this.pixelsPerSample = mmToPixels(1.0F) / 5.0F;
    }

    /**
     * Stroke widths are in pixels, so the 3 px major lines and 8 px calibration stroke keep their
     * pixel size on any density.
     */
    private void initPaints() {
        minorHorizontalPaint = new Paint();
        majorHorizontalPaint = new Paint();
        minorVerticalPaint = new Paint();
        majorVerticalPaint = new Paint();
        calibrationPaint = new Paint();

        waveformPaint = new Paint();
        waveformPaint.setColor(Color.BLACK);
        waveformPaint.setStrokeJoin(Paint.Join.ROUND);
        waveformPaint.setStrokeWidth(3.0F);
        waveformPaint.setAntiAlias(true);

        calibrationPaint.setColor(Color.BLACK);
        calibrationPaint.setStrokeJoin(Paint.Join.ROUND);
        calibrationPaint.setStrokeWidth(8.0F);

        minorHorizontalPaint.setColor(Color.GRAY);
        minorHorizontalPaint.setStrokeJoin(Paint.Join.ROUND);
        minorHorizontalPaint.setStrokeWidth(1.0F);

        majorHorizontalPaint.setColor(Color.BLACK);
        majorHorizontalPaint.setStrokeJoin(Paint.Join.ROUND);
        majorHorizontalPaint.setStrokeWidth(3.0F);

        minorVerticalPaint.setColor(Color.GRAY);
        minorVerticalPaint.setStrokeJoin(Paint.Join.ROUND);
        minorVerticalPaint.setStrokeWidth(1.0F);

        majorVerticalPaint.setColor(Color.BLACK);
        majorVerticalPaint.setStrokeJoin(Paint.Join.ROUND);
        majorVerticalPaint.setStrokeWidth(3.0F);
    }

    /**
     * Assigns fresh paints, then draws the grid, the pulse on page 1 and the waveform; this order
     * lets drawGrid set extraWidth before the waveform is limited by it.
     */
    private void drawPage(Canvas canvas) {
        minorHorizontalPaint = new Paint();
        majorHorizontalPaint = new Paint();
        minorVerticalPaint = new Paint();
        majorVerticalPaint = new Paint();
        calibrationPaint = new Paint();

        waveformPaint = new Paint();
        waveformPaint.setColor(Color.BLACK);
        waveformPaint.setStrokeJoin(Paint.Join.ROUND);
        waveformPaint.setStrokeWidth(3.0F);
        waveformPaint.setAntiAlias(true);

        calibrationPaint.setColor(Color.BLACK);
        calibrationPaint.setStrokeJoin(Paint.Join.ROUND);
        calibrationPaint.setStrokeWidth(8.0F);

        minorHorizontalPaint.setColor(Color.GRAY);
        minorHorizontalPaint.setStrokeJoin(Paint.Join.ROUND);
        minorHorizontalPaint.setStrokeWidth(1.0F);

        majorHorizontalPaint.setColor(Color.BLACK);
        majorHorizontalPaint.setStrokeJoin(Paint.Join.ROUND);
        majorHorizontalPaint.setStrokeWidth(3.0F);

        minorVerticalPaint.setColor(Color.GRAY);
        minorVerticalPaint.setStrokeJoin(Paint.Join.ROUND);
        minorVerticalPaint.setStrokeWidth(1.0F);

        majorVerticalPaint.setColor(Color.BLACK);
        majorVerticalPaint.setStrokeJoin(Paint.Join.ROUND);
        majorVerticalPaint.setStrokeWidth(3.0F);

        drawGrid(canvas);
        if (this.pageIndex == 1) {
            // The pulse starts half a box in on the first row baseline (4 boxes down), rises 2
            // boxes (10 mm, the scale of one sample unit), runs 1 box right, drops back and ends
            // at 2.5 boxes.
            canvas.drawLine(this.smallBoxWidth / 2.0F, this.smallBoxHeight * 4.0F, this.smallBoxWidth, this.smallBoxHeight * 4.0F, this.calibrationPaint);
            canvas.drawLine(this.smallBoxWidth, this.smallBoxHeight * 4.0F, this.smallBoxWidth, this.smallBoxHeight * 2.0F, this.calibrationPaint);
            canvas.drawLine(this.smallBoxWidth, this.smallBoxHeight * 2.0F, this.smallBoxWidth * 2.0F, this.smallBoxHeight * 2.0F, this.calibrationPaint);
            canvas.drawLine(this.smallBoxWidth * 2.0F, this.smallBoxHeight * 2.0F, this.smallBoxWidth * 2.0F, this.smallBoxHeight * 4.0F, this.calibrationPaint);
            canvas.drawLine(this.smallBoxWidth * 2.0F, this.smallBoxHeight * 4.0F, this.smallBoxWidth / 2.0F * 5.0F, this.smallBoxHeight * 4.0F, this.calibrationPaint);
        }
        drawWaveform(canvas);
    }

    /**
     * Same five-segment pulse as the page 1 branch of drawPage, without the grid or waveform.
     */
    private void drawCalibrationPulse(Canvas canvas) {
        //绘制定标信号
        canvas.drawLine(smallBoxWidth / 2.0F, smallBoxHeight * 4.0F, smallBoxWidth, smallBoxHeight * 4.0F, calibrationPaint);
        canvas.drawLine(smallBoxWidth, smallBoxHeight * 4.0F, smallBoxWidth, smallBoxHeight * 2.0F, calibrationPaint);
        canvas.drawLine(smallBoxWidth, smallBoxHeight * 2.0F, smallBoxWidth * 2.0F, smallBoxHeight * 2.0F, calibrationPaint);
        canvas.drawLine(smallBoxWidth * 2.0F, smallBoxHeight * 2.0F, smallBoxWidth * 2.0F, smallBoxHeight * 4.0F, calibrationPaint);
        canvas.drawLine(smallBoxWidth * 2.0F, smallBoxHeight * 4.0F, smallBoxWidth / 2.0f * 5.0F, smallBoxHeight * 4.0F, calibrationPaint);

    }

    /**
     * Walks the samples once, drawing one segment from each previous sample to the current one.
     */
    final void drawWaveform(Canvas canvas) {
        // Sample 0 has no predecessor, so its segment starts from the first row baseline at value
        // zero.
        float startY = this.smallBoxHeight * 4.0F;
        // One sample unit spans 10 mm in y pixels.
        float waveformHeight = mmToPixelsVertical(10.0F);
        int i = 0;
        while (true) {
            if (i < this.samples.size()) {
                // 每750个点为一行，各行基线依次下移
                int currentLine = i / 750;
                float baseline;
                if (currentLine == 0) {
                    baseline = this.smallBoxHeight * 4.0F;
                } else {
                    // Rows sit 8 boxes apart: row 1 at 12 boxes, row 2 at 20, row 3 at 28 and row
                    // 4 at 36, all inside the 40-box grid; the formula also gives 4 boxes for row
                    // 0.
                    baseline = (currentLine * 2 + 1) * (this.smallBoxHeight * 4.0F);
                }

                // x restarts on each row: sample 760 is on row 1 at x = 10 × 0.2 mm = 2 mm.
                float x = i % 750 * this.pixelsPerSample;
                if (i > 0) {
                    // At a row change (i = 750) the first segment starts at sample 749's value,
                    // measured from the new row's baseline.
                    startY = baseline + this.samples.get(i - 1) * waveformHeight;
                }

                // The largest x is 749 × 0.2 mm = 149.8 mm, under the 150 mm plus extraWidth
                // limit, so with 750 samples per row the whole row is drawn.
                if (x < this.smallBoxWidth * 30.0F + this.extraWidth) {
                    // The segment ends one step to the right, so sample i is plotted at x +
                    // pixelsPerSample.
                    canvas.drawLine(x, startY, x + this.pixelsPerSample, baseline + this.samples.get(i) * waveformHeight, this.waveformPaint);
                }
                ++i;
            } else {
                return;
            }
        }
    }

    public static float mmToPixelsVertical(float mm) {
        // 0.03937008 is inches per millimetre, so mm × ydpi × that gives pixels on the vertical
        // axis.
        return mm * context.getResources().getDisplayMetrics().ydpi * 0.03937008F;
    }

    public static float mmToPixels(float mm) {
        // Converts millimetres using xdpi.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, mm, context.getResources().getDisplayMetrics());
    }

    /**
     * Density rounded to the nearest whole pixel: 2.75 + 0.5 = 3.25, truncated to 3.
     */
    private static int getDensityPixelSize() {
        return (int) (context.getResources().getDisplayMetrics().density * 1.0F + 0.5F);
    }

    final void drawGrid(Canvas canvas) {
        // Fills the whole canvas with white, covering anything drawn on it before.
        canvas.drawColor(Color.WHITE);
        this.extraWidth = mmToPixels(1.0F);
        // One fifth of a box, 1 mm, is the spacing of the dot lattice.
        float smallWidth = this.smallBoxWidth / 5.0F;
        float smallHeight = this.smallBoxHeight / 5.0F;
        // A 1.5 px offset, half the 3 px major stroke, keeps the whole width of the first line on
        // the canvas.
        float y = 1.5F;

        // 横线，每8格一条粗线
        for (int h = 0; h < 41; ++h) {
            float right;
            if (h % 8 != 0 && h != 0) {
                // Each line ends at 30 boxes plus 1 mm, less the rounded density in pixels.
                right = this.smallBoxWidth * 30.0F + this.extraWidth - getDensityPixelSize();
                canvas.drawLine(0.0F, y, right, y, this.minorHorizontalPaint);
            } else {
                right = this.smallBoxWidth * 30.0F + this.extraWidth - getDensityPixelSize();
                canvas.drawLine(0.0F, y, right, y, this.majorHorizontalPaint);
            }

            // After the loop y is 1.5 + 41 boxes, one box past the last line, which is why the
            // code below subtracts smallBoxHeight.
            y += this.smallBoxHeight;
        }

        float x = 1.5F;

        // 竖线，每5格一条粗线
        for (int w = 0; w < 31; ++w) {
            float stopY;
            if (w % 5 != 0 && w != 0) {
                // Vertical lines end at the last horizontal line, 1.5 px + 40 boxes down.
                stopY = y - this.smallBoxHeight;
                canvas.drawLine(x, 0.0F, x, stopY, this.minorVerticalPaint);
            } else {
                stopY = y - this.smallBoxHeight;
                canvas.drawLine(x, 0.0F, x, stopY, this.majorVerticalPaint);
            }

            x += this.smallBoxWidth;
        }

        // Dots are placed every 1 mm in both directions, with the same 1.5 px offset, up to the
        // last grid line; a 150 × 200 mm grid gives about 151 × 201 dots.
        for (int row = 0; (float) row * smallHeight < y - this.smallBoxHeight; ++row) {
            for (int column = 0; (float) column * smallWidth < x - this.smallBoxWidth; ++column) {
                float px = (float) column * smallWidth;
                canvas.drawPoint(px + 1.5F, (float) row * smallHeight + 1.5F, this.minorHorizontalPaint);
            }
        }
    }

    /**
     * Stores the given list itself, so later changes to that list appear in the next drawWaveform.
     */
    private void setSamples(List<Float> samples) {
        this.samples = samples;
    }

    private void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
