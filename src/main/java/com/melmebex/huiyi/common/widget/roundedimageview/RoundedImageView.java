/*
 * Clips an image view's drawing to a rounded rectangle or an oval sized to the view. The radius
 * and the oval flag are read once from XML attributes. onDraw rebuilds the clip path on each draw
 * and runs the normal ImageView drawing inside it.
 */
package com.melmebex.huiyi.common.widget.roundedimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.melmebex.huiyi.R;

/**
 * ImageView clipped to rounded corners (riv_corner_radius) or to an oval (riv_oval).
 */
public class RoundedImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float cornerRadius;
    private boolean oval;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyleAttr, 0);
        cornerRadius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0);
        oval = a.getBoolean(R.styleable.RoundedImageView_riv_oval, false);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no oval and no positive radius, drawing runs unchanged and no path is built.
        if (!oval && cornerRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        // Built from the current width and height on every draw, so a size change needs no extra
        // handling.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        // The oval takes precedence over the corner radius when both are set.
        if (oval) {
            clipPath.addOval(bounds, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        // save and restore confine the clip to this image's drawing.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
