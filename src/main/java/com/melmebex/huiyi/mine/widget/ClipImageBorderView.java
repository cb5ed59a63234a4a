/*
 * Draws a translucent dark mask over the whole view with a round hole in its middle, to mark the
 * circular crop area above an image. onMeasure reuses the width spec for the height, and onDraw
 * clips a centered circle out of the canvas before filling the drawing rect, so only the area
 * outside the circle is darkened.
 */
package com.melmebex.huiyi.mine.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

public class ClipImageBorderView extends View {
    private int horizontalPadding = 20;

    /**
     * Pixels, not dp, taken off half the drawing width to get the hole radius.
     */
    public final int inset = 100;

    public ClipImageBorderView(Context context) {
        super(context);
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        Path path = new Path();
        Rect rect = new Rect();
        getDrawingRect(rect);
        // Integer division happens before the subtraction; a 1080 px wide view gives 540 - 100 =
        // 440 px.
        float roundRadius = rect.width() / 2 - inset;

        path.addCircle(getWidth() / 2, getHeight() / 2, roundRadius, Path.Direction.CW);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Alpha 151 of 255 on black, so the image under the mask stays partly visible.
        paint.setARGB(151, 0, 0, 0);
        // DIFFERENCE removes the circle from the clip, so drawRect paints only outside it; save
        // and restore keep this clip from reaching later drawing.
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        canvas.drawRect(rect, paint);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so the height is measured under the same
        // constraint as the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public ClipImageBorderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipImageBorderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ClipImageBorderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
