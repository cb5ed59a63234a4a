/*
 * Gives a LinearLayout the same touch-point ripple as RippleButton. It feeds a RippleButton.Ripple
 * the same three calls: touch events record the center, performClick starts the animation, and
 * drawing paints the circle.
 */
package com.melmebex.huiyi.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * LinearLayout with the ripple of RippleButton drawn over its children.
 */
public class RippleLinearLayout extends LinearLayout {

    private final RippleButton.Ripple ripple = new RippleButton.Ripple(this);

    public RippleLinearLayout(Context context) {
        super(context);
        // Clickable so the layout receives the whole touch stream and performClick runs. Without
        // this the ripple would never start.
        setClickable(true);
    }

    public RippleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnRippleCompleteListener(RippleButton.OnRippleCompleteListener listener) {
        ripple.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ripple.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        ripple.start();
        return handled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // dispatchDraw is used because a layout normally skips onDraw. Drawing after super puts
        // the ripple over the children.
        super.dispatchDraw(canvas);
        ripple.draw(canvas);
    }
}
