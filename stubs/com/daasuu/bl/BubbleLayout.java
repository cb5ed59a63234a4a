// Stands in for BubbleLayout (com.daasuu:BubbleLayout, not served on Maven Central).
package com.daasuu.bl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A rounded speech bubble around its children, with an arrow on its top edge. */
public class BubbleLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float arrowSize, radius;
    private float arrowPosition;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        float dp = getResources().getDisplayMetrics().density;
        arrowSize = 8 * dp;
        radius = 8 * dp;
        arrowPosition = 12 * dp;
        paint.setColor(Color.WHITE);
        setPadding(getPaddingLeft(), getPaddingTop() + (int) arrowSize, getPaddingRight(), getPaddingBottom());
    }

    /** Distance in px from the left edge to the arrow's left foot. */
    public BubbleLayout setArrowPosition(float arrowPosition) {
        this.arrowPosition = arrowPosition;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.addRoundRect(new RectF(0, arrowSize, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        path.moveTo(arrowPosition, arrowSize);
        path.lineTo(arrowPosition + arrowSize, 0);
        path.lineTo(arrowPosition + 2 * arrowSize, arrowSize);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
