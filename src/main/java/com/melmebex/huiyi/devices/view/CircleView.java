/*
 * Draws a thick ring stroked with a vertical gradient between two caller-chosen colors, with
 * multi-line gray text centered inside it. setTextAndGradient stores the text and resolves both
 * color resources, and the view redraws only when next invalidated. onMeasure caps wrap_content
 * sizes at MAX_SIZE, and onDraw fits the ring into a centered square within the laid-out size.
 */
package com.melmebex.huiyi.devices.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.melmebex.huiyi.R;

public class CircleView extends View {

    private static final int MAX_SIZE = 400;
    private Path path;
    //圆的宽
    private int width;
    //圆的高
    private int height;
    private Paint textPaint = new Paint();
    private Paint fillPaint;
    private int colorStart;
    private int colorEnd;
    private String text = "";

    public CircleView(Context context) {
        super(context);
        init();
    }

    private void init() {
        path = new Path();
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    private void resetPaint() {
        textPaint.reset();
        textPaint.setAntiAlias(true);
    }

    /**
     * EXACTLY keeps the given size, AT_MOST takes the smaller of MAX_SIZE and the limit, and
     * UNSPECIFIED uses MAX_SIZE. An AT_MOST limit of 300 gives 300, and one of 600 gives 400.
     */
    private int measureDimension(int measureSpec) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            result = Math.min(MAX_SIZE, size);
        } else {
            result = MAX_SIZE;
        }
        return result;
    }

    private void updateSize() {
        width = getWidth();
        height = getHeight();
    }


    /**
     * The caller splits the text into lines. Lines are one font-metric height (top to bottom)
     * apart, and the block is vertically centered on point.y.
     */
    private void drawMultilineText(String[] text, Paint paint, Canvas canvas, Point point, Paint.Align textAlign) {
        paint.setTextAlign(textAlign);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        int k = text.length;
        final float dis = -fontMetrics.top + fontMetrics.bottom;
        float distance = ((k - 1) * dis + (-fontMetrics.ascent + fontMetrics.descent)) / 2 - fontMetrics.bottom;
        for (int i = 0; i < text.length; i++) {
            String str = text[i];
            float y = point.y + (-(k - i - 1) * dis + distance);
            canvas.drawText(str + "", point.x, y, paint);
        }
    }

    public void setTextAndGradient(String text, int colorStartId, int colorEndId) {
        this.text = text;
        this.colorStart = getResources().getColor(colorStartId);
        this.colorEnd = getResources().getColor(colorEndId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        updateSize();
        resetPaint();

        int size = Math.min(width, height);
        // The ring is 15% of half the shorter side, so a 400x400 view gets a 30 px stroke and a
        // circle radius of 185 after the 15 px inset.
        float ringWidth = size / 2 * .15f;

        //画一个圆
        float offset = ringWidth / 2;
        float left = offset + (width > height ? Math.abs(width - height) / 2 : 0);
        float top = offset + (height > width ? Math.abs(height - width) / 2 : 0);
        float right = width - offset - (width > height ? Math.abs(width - height) / 2 : 0);
        float bottom = height - offset - (height > width ? Math.abs(height - width) / 2 : 0);
        RectF rect = new RectF(left, top, right, bottom);
        textPaint.setStrokeWidth(ringWidth);
        textPaint.setStyle(Paint.Style.STROKE);
        // The gradient runs from colorStart at y 0 to colorEnd at a y equal to the view width, and
        // is clamped beyond that.
        LinearGradient gradient = new LinearGradient(getWidth() / 2, 0, getWidth() / 2, getWidth(), colorStart, colorEnd, Shader.TileMode.CLAMP);
        textPaint.setShader(gradient);
        canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2, textPaint);

        int fontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, getResources().getDisplayMetrics());
        // Resetting drops the gradient shader and stroke settings, so the text is drawn as plain
        // gray fill.
        resetPaint();
        textPaint.setColor(getResources().getColor(R.color.color_949da4));
        textPaint.setTextSize(fontSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Typeface font = Typeface.DEFAULT;
        textPaint.setTypeface(font);
        // "\r\n" separates lines; text without it is drawn as a single line.
        drawMultilineText(text.split("\r\n"), textPaint, canvas, new Point(width / 2, height / 2), Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width and height are measured independently; onDraw handles a non-square result by
        // centering the circle.
        int minWidth = measureDimension(widthMeasureSpec);
        int minHeight = measureDimension(heightMeasureSpec);
        setMeasuredDimension(minWidth, minHeight);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
