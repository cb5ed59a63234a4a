/*
 * Draws a ring in a caller-chosen color, centered in the view, with bold gray text centered inside
 * it; "\r\n" in the text starts a new line. setTextAndColor and setText only store values, so
 * nothing changes on screen until the view is next invalidated. Sizes are read from the laid-out
 * width and height on every draw.
 */
package com.melmebex.huiyi.devices.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.melmebex.huiyi.R;

public class CircleResultView extends View {

    private static final int MAX_SIZE = 400;
    private Path path;
    //圆的宽
    private int width;
    //圆的高
    private int height;
    private Paint textPaint = new Paint();
    private Paint fillPaint;
    private int textColor;
    private String text = "";

    public CircleResultView(Context context) {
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


    private void updateSize() {
        width = getWidth();
        height = getHeight();
    }


    /**
     * Lines are stacked around point.y. dis is one full line height, and distance places the last
     * line's baseline so the block is vertically centered. For two lines, the first is drawn one
     * line height above the second.
     */
    private void drawMultilineText(String multilineText, Paint paint, Canvas canvas, Point point, Paint.Align textAlign) {
        String[] splitText = multilineText.split("\r\n");
        paint.setTextAlign(textAlign);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        int k = splitText.length;
        float dis = -fontMetrics.top + fontMetrics.bottom;
        float distance = ((k - 1) * dis + (-fontMetrics.ascent + fontMetrics.descent)) / 2 - fontMetrics.bottom;
        for (int i = 0; i < splitText.length; i++) {
            String str = splitText[i];
            float y = point.y + (-(k - i - 1) * dis + distance);
            canvas.drawText(str + "", point.x, y, paint);
        }
    }

    public void setTextAndColor(String text, int colorId) {
        this.text = text;
        // colorId is a resource id, resolved once here.
        this.textColor = getResources().getColor(colorId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Reading the size on each draw lets the ring follow layout changes.
        updateSize();
        resetPaint();

        int size = Math.min(width, height);
        // The ring width is 5% of half the shorter side, and the integer division happens before
        // the multiply, so a size of 201 gives 100 * 0.05 = 5.
        float ringWidth = size / 2 * .05f;

        //画一个圆
        float offset = ringWidth / 2;
        // Insets by half the stroke plus half the excess on the longer side, which fits a centered
        // square. For 300x200 with a 5 px ring, left is 2.5 + 50 = 52.5 and right is 247.5, so the
        // circle radius is 97.5.
        float left = offset + (width > height ? Math.abs(width - height) / 2 : 0);
        float top = offset + (height > width ? Math.abs(height - width) / 2 : 0);
        float right = width - offset - (width > height ? Math.abs(width - height) / 2 : 0);
        float bottom = height - offset - (height > width ? Math.abs(height - width) / 2 : 0);
        RectF rect = new RectF(left, top, right, bottom);
        textPaint.setStrokeWidth(ringWidth);
        textPaint.setStyle(Paint.Style.STROKE);


        textPaint.setColor(textColor);
        canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2, textPaint);

        int fontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        // Resetting clears the stroke style and width used for the ring before the text is drawn.
        resetPaint();
        textPaint.setColor(getResources().getColor(R.color.color_949da4));
        textPaint.setTextSize(fontSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Typeface font = Typeface.DEFAULT_BOLD;
        textPaint.setTypeface(font);
        drawMultilineText(text, textPaint, canvas, new Point(width / 2, height / 2), Paint.Align.CENTER);
    }

    public void setText(String text) {
        this.text = text;
    }

    public CircleResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleResultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
