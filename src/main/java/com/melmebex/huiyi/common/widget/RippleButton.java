/*
 * Draws a ripple on a button. The touch-down point is recorded, each completed click starts a
 * circle that grows from that point, and onDraw paints the circle over the button's own content.
 * The nested Ripple holds the shared state: the center, the current radius and the listener. It is
 * driven in a fixed order: onTouchEvent records the center, performClick starts the animation, and
 * each invalidate leads to draw. RippleLinearLayout reuses the same Ripple class with its own
 * view.
 */
package com.melmebex.huiyi.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Button that spreads a ripple from the touch point when clicked. The ripple-complete listener is
 * called once the ripple has covered the button; plain click listeners fire at once as usual.
 */
public class RippleButton extends AppCompatButton {

    /**
     * Bound to this view so that the animation can invalidate it on every frame.
     */
    private final Ripple ripple = new Ripple(this);

    public RippleButton(Context context) {
        super(context);
    }

    public RippleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RippleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        ripple.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Ripple only reads ACTION_DOWN, to remember the center. The event still reaches the
        // normal button handling, which decides whether a click happens.
        ripple.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // The click listener runs first and the ripple starts afterwards. Plain listeners
        // therefore fire before the animation, and the complete listener fires only after it ends.
        boolean handled = super.performClick();
        ripple.start();
        return handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after the button's background and text, so the circle sits on top of them.
        ripple.draw(canvas);
    }

    public interface OnRippleCompleteListener {
        void onComplete(View view);
    }

    /**
     * The ripple shared by RippleButton and RippleLinearLayout: a translucent circle growing from
     * the last touch point until it reaches the farthest corner.
     */
    static class Ripple {
        /**
         * Animation length in milliseconds.
         */
        private static final int DURATION = 300;

        private final View view;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float x;
        private float y;
        private float radius;
        OnRippleCompleteListener listener;

        Ripple(View view) {
            this.view = view;
            // Black at alpha 0x33, about 20% opaque, so the button content shows through.
            paint.setColor(0x33000000);
        }

        void onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                x = event.getX();
                y = event.getY();
            }
        }

        void start() {
            // Radius that reaches the farthest corner, built from the larger horizontal and
            // vertical distance to an edge. Example: a touch at (30, 10) on a 200x50 button gives
            // hypot(max(30, 170), max(10, 40)) = hypot(170, 40) ≈ 174.6. A click with no prior
            // touch uses the last stored point, or (0, 0) if there was none.
            float maxRadius = (float) Math.hypot(Math.max(x, view.getWidth() - x), Math.max(y, view.getHeight() - y));
            ValueAnimator animator = ValueAnimator.ofFloat(0, maxRadius).setDuration(DURATION);
            // Each frame stores the radius and invalidates the view, which makes draw repaint the
            // circle.
            animator.addUpdateListener(animation -> {
                radius = (float) animation.getAnimatedValue();
                view.invalidate();
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // A zero radius hides the circle, because draw skips it.
                    radius = 0;
                    view.invalidate();
                    if (listener != null) {
                        listener.onComplete(view);
                    }
                }
            });
            // Each click creates a new animator. Overlapping clicks run several animators that all
            // write the same radius field.
            animator.start();
        }

        void draw(Canvas canvas) {
            if (radius > 0) {
                canvas.drawCircle(x, y, radius, paint);
            }
        }
    }
}
