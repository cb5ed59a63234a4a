// Stands in for Broccoli (me.samlss:broccoli, not served on Maven Central).
package me.samlss.broccoli;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;

/** A rounded placeholder whose highlight colour sweeps across it from left to right, repeatedly. */
public class BroccoliGradientDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final RectF rect = new RectF();
    private final int baseColor, highlightColor;
    private final float radius;
    private final ValueAnimator animator;
    private float progress;

    public BroccoliGradientDrawable(int baseColor, int highlightColor, float radius, int duration,
                                    Interpolator interpolator) {
        this.baseColor = baseColor;
        this.highlightColor = highlightColor;
        this.radius = radius;
        animator = ValueAnimator.ofFloat(-1f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidateSelf();
        });
    }

    void start() {
        if (!animator.isStarted()) animator.start();
    }

    void stop() {
        animator.cancel();
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        if (paint.getShader() == null && rect.width() > 0) {
            paint.setShader(new LinearGradient(0, 0, rect.width(), 0,
                    new int[]{baseColor, highlightColor, baseColor}, null, Shader.TileMode.CLAMP));
        }
        if (paint.getShader() != null) {
            matrix.setTranslate(rect.left + progress * rect.width(), 0);
            paint.getShader().setLocalMatrix(matrix);
        } else {
            paint.setColor(baseColor);
        }
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    protected void onBoundsChange(android.graphics.Rect bounds) {
        paint.setShader(null);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
